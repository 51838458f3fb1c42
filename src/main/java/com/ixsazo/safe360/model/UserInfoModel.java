package com.ixsazo.safe360.model;

public class UserInfoModel {

    /**
     * id :
     * username :
     * gender : 1   0：女  1：男
     * nickname :
     * email :
     * mobile :
     * avatar :
     * LoginName :
     */

    public Integer id;
    public String username;
    /**
     * gender is a boxed Integer (0 female, 1 male, per the summary above) and stays null when
     * absent.
     */
    public Integer gender;
    public String nickname;
    public String email;
    public String mobile;
    public String avatar;
    public String LoginName;
}
