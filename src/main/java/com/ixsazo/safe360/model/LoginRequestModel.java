/*
 * Login request with mobile, app id, registration id and secret, each defaulting to an empty
 * string.
 */
package com.ixsazo.safe360.model;

public class LoginRequestModel {

    public String mobile = "";
    public String app_id = "101";
    public String registration_id = "";
    public String secret = "";
}
