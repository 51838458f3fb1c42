/*
 * User info response whose data starts as an empty UserInfoModel.
 */
package com.ixsazo.safe360.model;

public class UserInfoReturnModel extends BaseModel{

    public int code;
    public String msg;
    public UserInfoModel data = new UserInfoModel();
}
