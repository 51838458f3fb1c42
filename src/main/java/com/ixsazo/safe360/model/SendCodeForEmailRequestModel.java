package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

/**
 * 发送验证码 Email 的model
 */

public class SendCodeForEmailRequestModel {

    /**
     * LoginName : string
     * Language : string
     * AppId : string
     * codeType : 3
     */

    public String LoginName;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
    /**
     * codeType defaults to 1, although the field summary above shows 3.
     */
    public int codeType = 1;  //1(注册验证码), 2(忘记密码验证码)
}
