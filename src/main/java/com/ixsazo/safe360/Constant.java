/*
 * Collects app-wide constants. Most are keys used with SharedPref, grouped into user, device and
 * command classes, alongside the backend base URL and list-type codes. Several key strings differ
 * from their field names, so stored values must be read through these constants and not by field
 * name.
 */
package com.ixsazo.safe360;

public class Constant {
    /**
     * Static, mutable and boxed, unlike the final constants below.
     */
    public static Boolean IsGetLocalData = true;
    /**
     * Base of every backend URL (UrlKit.getUrl); tests and the start command point it at this
     * machine.
     */
    public static String API_BASE_URL = "https://api.service.example/";
    /**
     * Plain int states 0, 1 and 2.
     */
    public static final int State_0 = 0;
    public static final int State_1 = 1;
    public static final int State_2 = 2;

    public static final String APPID = "YOUR_APP_ID";
    public static final String APPKEY = "YOUR_APP_KEY";

    public static class SPString {
        /**
         * App reads this same string as a literal in loginOut and checkLogin.
         */
        public static final String JPUSH_REGISTRATION_ID = "JPUSH_REGISTRATION_ID";
        public static final String First_App = "FirstApp";
    }

    /**
     * Keys for login and user data. Each *Share key stores under its own separate string, so a
     * shared value and a base value can be held at the same time.
     */
    public static class User {
        public static final String LoginType = "LoginType";
        public static final String LoginName = "LoginName";
        public static final String LoginPassword = "LoginPassword";
        public static final String IsLogin = "IsLogin";
        /**
         * App.onActivityResumed treats a non-empty value under this key as a logged-in user.
         */
        public static final String Access_Token = "Access_Token";

        public static final String IsShare = "IsShare";
        public static final String UserId = "UserId";
        public static final String UserName = "UserName";
        public static final String UserHeadImage = "UserHeadImage";

        public static final String UserIdShare = "UserIdShare";
        public static final String UserNameShare = "UserNameShare";
        public static final String UserHeadImageShare = "UserHeadImageShare";


        public static final String AppDownloadURL = "AppDownloadURL";

        public static final String UserIdExtend = "UserIdExtend";
    }

    public static class Device {

        public static final String DeviceCount = "DeviceCount";

        /**
         * The stored key is "Id", not the field name.
         */
        public static final String DeviceID = "Id";
        /**
         * Stored under "SerialNumber"; showDialog compares a push's IMEI with the value under this
         * key.
         */
        public static final String IMEI = "SerialNumber";
        public static final String HomeFx = "HomeFx";
        public static final String DeviceModel = "DeviceModel";
        public static final String DeviceModelID = "DeviceModelID";
        public static final String FactoryModel = "FactoryModel";
        public static final String DeviceModelBind = "DeviceModelBind";
        public static final String DeviceModelName = "DeviceModelName";
        public static final String DeviceModelIDShare = "DeviceModelIDShare";
        public static final String DeviceModelNameShare = "DeviceModelNameShare";
        public static final String SelectorPosition = "position";
        /**
         * IsLeader stores under "IsShared", so the key and field name differ.
         */
        public static final String IsLeader = "IsShared";
        public static final String PositionType = "PositionType";
        public static final String Latitude = "Latitude";
        public static final String Longitude = "Longitude";
        public static final String Battery = "Battery";

        public static final String NickName = "NickName";
        /**
         * Avatar and SIM keys also use strings that differ from their field names.
         */
        public static final String DeviceHeadImage = "Avatar";
        public static final String SIM = "Sim";

        public static final String DeviceType = "DeviceType";

        public static final String AddDeviceID = "AddDeviceID";

        public static final String NewGroupChatCount = "NewGroupChatCount";
        public static final String NewSingleChatCount = "NewSingleChatCount";

        /**
         * Boxed Integer codes 1 to 6, each selecting which device list a request asks for, as
         * described beside each one.
         */
        public static final Integer Type1 = 1;//获取所有设备
        public static final Integer Type2 = 2;//获取最新位置
        public static final Integer Type3 = 3;//获取启用围栏设备
        public static final Integer Type4 = 4;//获取TTS设备
        public static final Integer Type5 = 5;//获取拍照设备
        public static final Integer Type6 = 6;//语音课堂设备
    }

    public static class Command {
        public static final String CommandCode = "CommandCode";
        public static final String CommandName = "CommandName";
        /**
         * The command value is stored under "CmdValue".
         */
        public static final String CommandValue = "CmdValue";
    }
}
