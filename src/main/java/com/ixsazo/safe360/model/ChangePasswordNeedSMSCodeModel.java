/*
 * Password change request carrying an SMS code, mobile with zone, and the new password.
 */
package com.ixsazo.safe360.model;

public class ChangePasswordNeedSMSCodeModel {

    public String code;
    public String mobile;
    public String zone;
    public String newpassword;
    public String app_id = "101";
}
