/*
 * Holds the relative endpoint paths the client calls and builds full request URLs from them. Each
 * constant is a path fragment with no leading slash. getUrl joins a fragment to
 * Constant.API_BASE_URL and appends the current UI language as the lang query parameter. NetApi
 * passes these constants through getUrl for every request, so changing a value here changes where
 * that request is sent.
 */
package com.ixsazo.safe360.net;

import com.ixsazo.safe360.Constant;
import com.ixsazo.safe360.utils.ToolsClass;

public class UrlKit {
    /**
     * Plain path with no leading slash and no query. getUrl adds both the base and the ?lang=
     * suffix, so a constant that contained its own ? would produce a URL with two query
     * separators.
     */
    public static final String Login = "user/login";//登录
    public static final String Register = "user/register";//注册
    public static final String DirectLogin = "user/directlogin";//直接登录
    public static final String FindPassword = "user/resetpwd";//找回密码
    public static final String ChangePassword = "user/changepwd";//修改密码
    public static final String CheckVersion_URL = "version/update";//版本检查
    public static final String CheckLogin = "user/checkLogin";//检查登录
    public static final String Address = "extend.map/address";//获取地址
    public static final String UserInfoGet = "user/userInfo";//获取信息
    public static final String UserInfoEdit = "user/profile";//编辑信息

    /**
     * Paths in module.controller/action form are joined unchanged; getUrl treats the dot as
     * ordinary path text, not as a separator.
     */
    public static final String CheckDevice = "device.device/checkDevice";//设备检查
    public static final String DeviceAdd = "device.device/addDevice";//绑定设备
    public static final String DeviceRemove = "device.device/removeDevice";//删除分享者
    public static final String TimeZoneLists = "extend.timezone/lists";//时区列表
    public static final String LanguageLists = "extend.language/lists";//语言列表
    public static final String DeviceList = "device.device/lists";//设备列表
    public static final String CommandList = "device.command/lists";//指令列表
    public static final String ConfigureSync = "device.device/configuresync";//同步
    public static final String CommandSend = "device.command/send";//发送指令

    public static final String HealthList = "health.health/lists";
    public static final String HealthNewest = "health.health/newest";
    /**
     * History and Location carry position data, yet their paths live under health.location
     * alongside the health read endpoints.
     */
    public static final String History = "health.location/trip";
    public static final String Location = "health.location/newest";

    /**
     * HealthPost, SportPost, SportDetailPost, ECGPost and SleepPost are sent by
     * NetApi.healthPost(). GetSport, GetSportDetail and GetHrvDetail, listed among them, go
     * through post().
     */
    public static final String HealthPost = "device.location/health_post";
    public static final String GetSport = "health.health/sport";
    public static final String GetSportDetail = "health.health/sport_logs";
    public static final String SportPost = "device.location/sport_post";
    public static final String SportDetailPost = "device.location/sport_detail_post";
    public static final String ECGPost = "device.location/ecg_post";
    public static final String GetHrvDetail = "health.health/ecg_logs_detail";
    public static final String SleepPost = "device.location/sleep_post";

    public static final String MessageList = "extend.message/lists";//消息(通知)列表
    public static final String MessageDelete = "extend.message/delete";//消息(通知)删除
    public static final String MessageEdit = "extend.message/edit";//消息(通知)编辑
    public static final String WarningList = "extend.warning/lists";//Warning lists
    public static final String WarningDelete = "extend.warning/delete";//Warning delete

    public static final String ModelList = "device.model/lists";//型号列表
    public static final String CircleCreate = "circle.circle/create";//创建圈子
    public static final String CircleJoin = "circle.circle/join";//加入圈子
    public static final String CircleQuit = "circle.circle/quit";//退出圈子
    public static final String CircleDelete = "circle.circle/delete";//删除圈子
    public static final String CircleMove = "circle.circle/move";//移动圈子
    public static final String CircleUpdate = "circle.circle/update";//更新圈子
    public static final String CircleEditInfo = "circle.member/editinfo";
    public static final String CircleInvite = "circle.circle/invite";

    public static final String FenceList = "extend.fence/lists";  //地图 围栏
    public static final String FenceAdd = "extend.fence/post";
    public static final String FenceEdit = "extend.fence/edit";
    public static final String FenceDelete = "extend.fence/delete";
    public static final String FamilyMemberList = "device.device/member";
    public static final String CircleList = "circle.circle/lists";
    public static final String MoveAdmin = "device.device/moveRule"; //移交管理员
    public static final String NotificationGet = "extend.notification/setting"; //获取通知设置
    public static final String NotificationEdit = "extend.notification/update"; //更新通知设置
    /**
     * Sent with a null body, so the server can identify the account only through the Token header.
     */
    public static final String Destroy = "device.device/destroy"; //删除认证信息(注销账户）

    public static final String DeviceInfoGet = "device.device/info";
    public static final String DeviceInfoEdit = "device.device/updateInfo";

    public static final String Logout = "user/logout";
    public static final String VoiceSend = "device.voice/send";
    public static final String VoiceList = "device.voice/lists";
    /**
     * These Controller/Action style paths use a different naming scheme but still go through the
     * same getUrl, so they resolve against the same API_BASE_URL as the dotted paths.
     */
    public static final String GetHealthInfoConfig_URL = "Health/GetHealthInfoConfig";//健康信息配置
    public static final String SetHealthInfoConfig_URL = "Health/SetHealthInfoConfig";
    public static final String HealthDataLists = "health.data/lists";


    public static final String CommandAppControlList_URL = "Command/CommandAppControlList";//APP控制指令列表
    public static final String GeofenceList_URL = "Geofence/GeofenceList";//获取地理位置电子围栏列表


    public static final String UpdateChatForRead = "Files/UpdateChatForRead";//更新语音消息的已读状态

    /**
     * Each OpenApi constant pairs with an endpoint above under the data module. For example,
     * HealthListOpenApi matches HealthList, and CommandSendOpenApi matches CommandSend.
     */
    public static final String HealthListOpenApi = "data.health/lists";
    public static final String HealthNewestOpenApi = "data.health/newest";
    public static final String LocationOpenApi = "data.location/newest";
    public static final String HistoryOpenApi = "data.location/trip";
    public static final String FenceListOpenApi = "data.fence/lists";
    public static final String CheckDeviceOpenApi = "data.device/check";
    public static final String FenceAddOpenApi = "data.fence/post";
    public static final String FenceEditOpenApi = "data.fence/edit";
    public static final String FenceDeleteOpenApi = "data.fence/delete";
    public static final String CommandSendOpenApi = "data.command/send";
    public static final String CommandListOpenApi = "data.command/lists";

    /**
     * Builds the URL by plain concatenation, adding no separator and no encoding. For base B and
     * part user/login it returns B followed by user/login?lang= and the language. API_BASE_URL
     * must therefore end with a slash, and the language string must already be URL-safe. The
     * language is read on every call, so a language change applies to the next request.
     */
    public static String getUrl(String part) {
        return Constant.API_BASE_URL + part + "?" + "lang=" + ToolsClass.GetLanguage();
    }
}
