/*
 * Response carrying the user_id and registration_id from an SSO check.
 */
package com.ixsazo.safe360.model;

public class CheckSsoModel extends BaseModel {

    public int user_id;
    public String registration_id;

}
