package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class RegisterEmailRequestModel {

    /**
     * TimeOffset : 480
     * Zone : +86
     * Language : string
     * AppId : string
     * Username : string
     * Password : string
     * LoginName : string
     * SMSCode : string
     * codeType : 1
     */

    public String Zone = "+86";
    /**
     * Zone defaults to "+86". TimeOffset and Language are captured at construction.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "101";
    public String Username;
    public String Password;
    /**
     * NewPass is not listed in the field summary above.
     */
    public String NewPass;
    public String LoginName;
    public String SMSCode;
    /**
     * codeType defaults to 0, so it must be set for the request to carry a code type.
     */
    public int codeType;    //1(注册验证码)
}
