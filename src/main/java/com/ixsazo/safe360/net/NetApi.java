/*
 * Sends every client request to the server as an asynchronous JSON POST and hands the reply to a
 * caller-supplied JsonCallback. Each public method picks one path constant from UrlKit, turns it
 * into a full URL with UrlKit.getUrl, and passes its request model to one of two private helpers.
 * Both helpers serialize the model with the shared Gson from GsonProvider, attach the saved access
 * token as a Token header, and enqueue the call, so no method blocks or returns a value. post()
 * runs on a client with 30-second limits. healthPost(), used for the device data uploads, runs on
 * a default client and keeps its latest Call in a static field.
 */
package com.ixsazo.safe360.net;

import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.model.SleepListModel;
import com.briritia.bluetoothlibrary.model.SportDetailModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.model.AddDeviceAndUserGroupModel;
import com.ixsazo.safe360.model.AddressModel;
import com.ixsazo.safe360.model.AddressRequestModel;
import com.ixsazo.safe360.model.ChangeMasterUserModel;
import com.ixsazo.safe360.model.ChangePasswordNeedSMSCodeModel;
import com.ixsazo.safe360.model.ChangePasswordRequestModel;
import com.ixsazo.safe360.model.CheckDeviceModel;
import com.ixsazo.safe360.model.CheckDeviceReturnModel;
import com.ixsazo.safe360.model.CheckSsoModel;
import com.ixsazo.safe360.model.CheckVersionRequestModel;
import com.ixsazo.safe360.model.CheckVersionReturnModel;
import com.ixsazo.safe360.model.CircleCreateModel;
import com.ixsazo.safe360.model.CircleEditModel;
import com.ixsazo.safe360.model.CircleJoinModel;
import com.ixsazo.safe360.model.CircleListRequestModel;
import com.ixsazo.safe360.model.CircleListReturnModel;
import com.ixsazo.safe360.model.CommandAppControlListRequestModel;
import com.ixsazo.safe360.model.CommandAppControlListReturnModel;
import com.ixsazo.safe360.model.CommandListRequestModel;
import com.ixsazo.safe360.model.CommandListReturnModel;
import com.ixsazo.safe360.model.ConfigureSyncRequestModel;
import com.ixsazo.safe360.model.DeviceInformationModel;
import com.ixsazo.safe360.model.DeviceInformationRequestModel;
import com.ixsazo.safe360.model.DeviceInformationReturnModel;
import com.ixsazo.safe360.model.DeviceListModel;
import com.ixsazo.safe360.model.DeviceModelRequest;
import com.ixsazo.safe360.model.DeviceModelReturnModel;
import com.ixsazo.safe360.model.FamilyListReturnModel;
import com.ixsazo.safe360.model.GeoFenceListRequestModel;
import com.ixsazo.safe360.model.GeoFenceListReturnModel;
import com.ixsazo.safe360.model.GeoFenceModel;
import com.ixsazo.safe360.model.GetPushSettingModel;
import com.ixsazo.safe360.model.GetSportDetailModel;
import com.ixsazo.safe360.model.GetSportModel;
import com.ixsazo.safe360.model.HealthDetailRequestModel;
import com.ixsazo.safe360.model.HealthDetailReturnModel;
import com.ixsazo.safe360.model.HealthInfoConfigModel;
import com.ixsazo.safe360.model.HealthNewestReturnModel;
import com.ixsazo.safe360.model.HealthPostModle;
import com.ixsazo.safe360.model.HealthRequestModel;
import com.ixsazo.safe360.model.HealthReturnModel;
import com.ixsazo.safe360.model.HistoryRequestModel;
import com.ixsazo.safe360.model.HistoryReturnModel;
import com.ixsazo.safe360.model.HomeChatModel;
import com.ixsazo.safe360.model.HomeChatRequestModel;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.model.MessageDeleteModel;
import com.ixsazo.safe360.model.MessageEditModel;
import com.ixsazo.safe360.model.MessageRequestModel;
import com.ixsazo.safe360.model.MessageReturnModel;
import com.ixsazo.safe360.model.NotificationModel;
import com.ixsazo.safe360.model.PersonDeviceListRequestModel;
import com.ixsazo.safe360.model.RegisterRequestModel;
import com.ixsazo.safe360.model.RemoveShareModel;
import com.ixsazo.safe360.model.ReturnSavePushSettingModel;
import com.ixsazo.safe360.model.SendCommandModel;
import com.ixsazo.safe360.model.ShareListRequestModel;
import com.ixsazo.safe360.model.SportDetailReturnModel;
import com.ixsazo.safe360.model.SportListReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.TimeZoneListReturnModel;
import com.ixsazo.safe360.model.TrackingRequestModel;
import com.ixsazo.safe360.model.TrackingReturnModel;
import com.ixsazo.safe360.model.UpdateChatForReadModel;
import com.ixsazo.safe360.model.UserInfoModel;
import com.ixsazo.safe360.model.UserInfoRequestModel;
import com.ixsazo.safe360.model.UserInfoReturnModel;
import com.ixsazo.safe360.model.VoiceUploadModel;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.model.WarmingListRequestModel;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetApi {
    /**
     * Shared by every post() request, so those requests reuse one connection pool and dispatcher.
     * Connect and read are each capped at 30 s. callTimeout also caps the whole exchange at 30 s,
     * including redirects and reading the body, so a slow server fails the call through the
     * callback instead of leaving it pending.
     */
    public static OkHttpClient postOkHttpClient = new OkHttpClient().newBuilder()
            //设置超时
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .callTimeout(30000,TimeUnit.MILLISECONDS)
            .build();
    /**
     * Content type sent with every body; the utf-8 charset matches how OkHttp encodes the String
     * body, so non-ASCII text such as names reaches the server unchanged.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Private and used only by healthPost(). It is built with OkHttp defaults, so it has none of
     * the 30-second limits set on postOkHttpClient and no overall call timeout.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Holds the Call most recently started by healthPost(). Each upload overwrites it, so it
     * refers only to the latest upload, not to earlier ones that may still be running.
     */
    private static Call call = null;

    /**
     * Common path for almost every endpoint: serialize, log, and enqueue on postOkHttpClient. It
     * returns at once; success, HTTP error replies and network failures all arrive later, when
     * OkHttp invokes callback on one of its worker threads rather than the caller's thread.
     */
    private static void post(String Url, Object param, JsonCallback callback) {
        // Read fresh on each request rather than cached, so a token saved or cleared elsewhere
        // applies to the next call. Before login this is the empty default, and the Token header
        // is still added, just with an empty value.
        String token = SharedPref.getInstance(App.getContext()).getString("Access_Token", "");
        LogUtil.e("url:" + Url);
        // A null param, as Destroy, TimeZoneLists and LanguageLists pass, is rendered by Gson as
        // the JSON literal null. Those endpoints therefore receive the four-character body null
        // rather than an empty body. The full body, whatever it contains, is logged on the next
        // line before sending.
        String jsonStr = GsonProvider.getInstance().getGson().toJson(param);
        LogUtil.e("jsonParam:" + jsonStr);
        RequestBody requestBody = RequestBody.create(jsonStr, JSON);
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Token", token)
                .build();
        // enqueue hands the call to OkHttp's dispatcher and returns immediately. The Call is not
        // kept anywhere, so requests sent through post() cannot be cancelled from this class.
        postOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same request shape as post(), with a JSON body and a Token header, but sent on the default
     * okHttpClient, with its Call stored in the shared call field. Only the uploads use it:
     * HealthPost, SportPost, SportDetailPost, ECGPost and SleepPost.
     */
    private static void healthPost(String Url, Object param, JsonCallback callback) {
        LogUtil.e("url:" + Url);
        String jsonStr = GsonProvider.getInstance().getGson().toJson(param);
        LogUtil.e("jsonParam:" + jsonStr);
        RequestBody requestBody = RequestBody.create(jsonStr, JSON);
        Request request = new Request.Builder()
                .url(Url)
                .post(requestBody)
                .addHeader("Token", SharedPref.getInstance(App.getContext()).getString("Access_Token", ""))
                .build();
        // The field is assigned before enqueue, so it points at this upload as soon as the upload
        // starts. A second upload started before this one finishes replaces the reference.
        call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * StateModel is the generic status reply that most write endpoints below also decode into.
     */
    public static void Register(RegisterRequestModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.Register), model, callback);
    }

    /**
     * Sends to the DirectLogin path, not UrlKit.Login. The secret is recomputed here, overwriting
     * anything the caller put in model.secret, so callers need not set it. For mobile 5551234 the
     * hashed input is the text 1015551234 followed by the salt literal. If mobile is null, Java
     * concatenation inserts the text null into that input.
     */
    public static void Login(LoginRequestModel model, JsonCallback<LoginReturnModel> callback) {
        // secret = MD5("101" + 手机号 + 盐)
        model.secret = ToolsClass.stringToMD5("101" + model.mobile + "YOUR_LOGIN_SALT");
        post(UrlKit.getUrl(UrlKit.DirectLogin), model, callback);
    }

    /**
     * Logout and CheckLogin both send a CheckSsoModel and differ only by path.
     */
    public static void Logout(CheckSsoModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.Logout), model, callback);
    }

    /**
     * Takes no request model. The body is the JSON literal null, so the only data identifying the
     * user is the Token header that post() adds.
     */
    public static void Destroy(JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.Destroy), null, callback);
    }

    public static void FindPassword(ChangePasswordNeedSMSCodeModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.FindPassword), model, callback);
    }

    public static void ChangePassword(ChangePasswordRequestModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.ChangePassword), model, callback);
    }


    public static void CheckVersion(CheckVersionRequestModel model, JsonCallback<CheckVersionReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.CheckVersion_URL), model, callback);
    }

    public static void CheckLogin(CheckSsoModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CheckLogin), model, callback);
    }

    public static void GetAddress(AddressRequestModel model, JsonCallback<AddressModel> callback) {
        post(UrlKit.getUrl(UrlKit.Address), model, callback);
    }

    public static void UserInfoGet(UserInfoRequestModel model, JsonCallback<UserInfoReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.UserInfoGet), model, callback);
    }

    public static void UserInfoEdit(UserInfoModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.UserInfoEdit), model, callback);
    }

    public static void CheckDevice(CheckDeviceModel model, JsonCallback<CheckDeviceReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.CheckDevice), model, callback);
    }

    public static void DeviceAdd(AddDeviceAndUserGroupModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.DeviceAdd), model, callback);
    }
    public static void DeviceRemove(RemoveShareModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.DeviceRemove), model, callback);
    }

    /**
     * TimeZoneLists and LanguageLists both send no model and both decode into
     * TimeZoneListReturnModel, so the language list reply must fit that same response shape.
     */
    public static void TimeZoneLists(JsonCallback<TimeZoneListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.TimeZoneLists), null, callback);
    }

    public static void LanguageLists(JsonCallback<TimeZoneListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.LanguageLists), null, callback);
    }

    public static void DeviceList(PersonDeviceListRequestModel model, JsonCallback<DeviceListModel> callback) {
        post(UrlKit.getUrl(UrlKit.DeviceList), model, callback);
    }

    public static void CommandList(CommandListRequestModel model, JsonCallback<CommandListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.CommandList), model, callback);
    }

    public static void ConfigureSync(ConfigureSyncRequestModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.ConfigureSync), model, callback);
    }

    public static void CommandSend(SendCommandModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CommandSend), model, callback);
    }

    public static void HealthList(HealthRequestModel model, JsonCallback<HealthReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.HealthList), model, callback);
    }

    public static void HealthNewest(HealthRequestModel model, JsonCallback<HealthNewestReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.HealthNewest), model, callback);
    }

    /**
     * Unlike the read endpoints, this upload goes through healthPost(), so it runs without the
     * 30-second limits of postOkHttpClient. SportPost, SportDetailPost, ECGPost and SleepPost
     * below do the same.
     */
    public static void HealthPost(HealthPostModle modle, JsonCallback<StateModel> callback) {
        healthPost(UrlKit.getUrl(UrlKit.HealthPost), modle, callback);
    }

    public static void GetSport(GetSportModel model, JsonCallback<SportListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.GetSport), model, callback);
    }

    public static void GetSportDetail(GetSportDetailModel model, JsonCallback<SportDetailReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.GetSportDetail), model, callback);
    }

    /**
     * The model types for this and the next three uploads come from the bluetooth library and are
     * serialized by Gson exactly as that library defines their fields.
     */
    public static void SportPost(SportModel model, JsonCallback<StateModel> callback) {
        healthPost(UrlKit.getUrl(UrlKit.SportPost), model, callback);
    }

    public static void SportDetailPost(SportDetailModel model, JsonCallback<StateModel> callback) {
        healthPost(UrlKit.getUrl(UrlKit.SportDetailPost), model, callback);
    }

    public static void ECGPost(HRVModel model, JsonCallback<StateModel> callback) {
        healthPost(UrlKit.getUrl(UrlKit.ECGPost), model, callback);
    }

    /**
     * Sends a HealthReturnModel.ItemsBean, an item type from a HealthList reply, back as the
     * request body, serialized whole. It goes through post() rather than healthPost(), and the
     * reply is decoded only as a StateModel.
     */
    public static void GetHrvDetail(HealthReturnModel.ItemsBean model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.GetHrvDetail), model, callback);
    }

    public static void SleepPost(SleepListModel model, JsonCallback<StateModel> callback) {
        healthPost(UrlKit.getUrl(UrlKit.SleepPost), model, callback);
    }

    public static void MessageList(MessageRequestModel model, JsonCallback<MessageReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.MessageList), model, callback);
    }

    public static void MessageDelete(MessageDeleteModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.MessageDelete), model, callback);
    }
    public static void MessageEdit(MessageEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.MessageEdit), model, callback);
    }

    public static void WarningList(WarmingListRequestModel model, JsonCallback<WarmingListModel> callback) {
        post(UrlKit.getUrl(UrlKit.WarningList), model, callback);
    }

    public static void ModelList(DeviceModelRequest request, JsonCallback<DeviceModelReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.ModelList), request, callback);
    }


    public static void CircleCreate(CircleCreateModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleCreate), model, callback);
    }

    public static void CircleJoin(CircleJoinModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleJoin), model, callback);
    }

    /**
     * CircleQuit through CircleInvite all send the same CircleEditModel type; only the path
     * constant differs between them.
     */
    public static void CircleQuit(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleQuit), model, callback);
    }

    public static void CircleDelete(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleDelete), model, callback);
    }

    public static void CircleMove(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleMove), model, callback);
    }

    public static void CircleUpdate(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleUpdate), model, callback);
    }

    public static void CircleEditInfo(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleEditInfo), model, callback);
    }

    public static void CircleInvite(CircleEditModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleInvite), model, callback);
    }

    /**
     * Reuses MessageDeleteModel for warnings; only the path differs from MessageDelete.
     */
    public static void WarningDelete(MessageDeleteModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.WarningDelete), model, callback);
    }

    public static void FenceList(GeoFenceListRequestModel model, JsonCallback<GeoFenceListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.FenceList), model, callback);
    }

    /**
     * FenceAdd, FenceEdit and FenceDelete all serialize a full GeoFenceModel, so a delete request
     * still carries every field of the fence.
     */
    public static void FenceAdd(GeoFenceModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.FenceAdd), model, callback);
    }
    public static void FenceEdit(GeoFenceModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.FenceEdit), model, callback);
    }
    public static void FenceDelete(GeoFenceModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.FenceDelete), model, callback);
    }
    public static void FamilyMemberList(ShareListRequestModel model, JsonCallback<FamilyListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.FamilyMemberList), model, callback);
    }
    public static void CircleList(CircleListRequestModel model, JsonCallback<CircleListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.CircleList), model, callback);
    }

    public static void MoveAdmin(ChangeMasterUserModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.MoveAdmin), model, callback);
    }
    public static void NotificationGet(GetPushSettingModel model, JsonCallback<ReturnSavePushSettingModel> callback) {
        post(UrlKit.getUrl(UrlKit.NotificationGet), model, callback);
    }
    public static void NotificationEdit(NotificationModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.NotificationEdit), model, callback);
    }
    /**
     * Location and History map to the health.location newest and trip paths and decode into their
     * own tracking and history reply models.
     */
    public static void Location(TrackingRequestModel model, JsonCallback<TrackingReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.Location), model, callback);
    }
    public static void History(HistoryRequestModel model, JsonCallback<HistoryReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.History), model, callback);
    }
    public static void DeviceInfoGet(DeviceInformationRequestModel model, JsonCallback<DeviceInformationReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.DeviceInfoGet), model, callback);
    }

    public static void DeviceInfoEdit(DeviceInformationModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.DeviceInfoEdit), model, callback);
    }
    public static void VoiceSend(VoiceUploadModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.VoiceSend), model, callback);
    }
    public static void VoiceList(HomeChatRequestModel model, JsonCallback<HomeChatModel> callback) {
        post(UrlKit.getUrl(UrlKit.VoiceList), model, callback);
    }
    /**
     * Get and Set both send and receive HealthInfoConfigModel. The Get call also posts a model, so
     * the caller fills whatever identifies the configuration to read.
     */
    public static void GetHealthInfoConfig(HealthInfoConfigModel model, JsonCallback<HealthInfoConfigModel> callback) {
        post(UrlKit.getUrl(UrlKit.GetHealthInfoConfig_URL), model, callback);
    }


    public static void SetHealthInfoConfig(HealthInfoConfigModel model, JsonCallback<HealthInfoConfigModel> callback) {
        post(UrlKit.getUrl(UrlKit.SetHealthInfoConfig_URL), model, callback);
    }
    public static void HealthDataLists(HealthDetailRequestModel model, JsonCallback<HealthDetailReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.HealthDataLists), model, callback);
    }
    public static void CommandAppControlList(CommandAppControlListRequestModel model, JsonCallback<CommandAppControlListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.CommandAppControlList_URL), model, callback);
    }
    /**
     * Takes and returns the same models as FenceList but targets the Geofence/GeofenceList path
     * instead of extend.fence/lists.
     */
    public static void GeofenceList(GeoFenceListRequestModel model, JsonCallback<GeoFenceListReturnModel> callback) {
        post(UrlKit.getUrl(UrlKit.GeofenceList_URL), model, callback);
    }
    /**
     * Marks voice chat messages as read; the reply is the generic StateModel.
     */
    public static void UpdateChatForRead(UpdateChatForReadModel model, JsonCallback<StateModel> callback) {
        post(UrlKit.getUrl(UrlKit.UpdateChatForRead), model, callback);
    }
}
