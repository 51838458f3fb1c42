/*
 * User info query by id, which starts at -1.
 */
package com.ixsazo.safe360.model;

//用戶資訊
public class UserInfoRequestModel {
    public int id = -1;
}
