/*
 * Signup request; app_id parses "101" into the int 101 at construction.
 */
package com.ixsazo.safe360.model;

public class RegisterRequestModel {

    public String username;
    public String mobile;
    public String zone;
    public String code;
    public String password;
    public int app_id = Integer.valueOf("101");
}
