/*
 * Request body carrying the old and new password for a change.
 */
package com.ixsazo.safe360.model;

/**
 * 修改密码
 */

public class ChangePasswordRequestModel {
    public String oldpassword;
    public String newpassword;
}
