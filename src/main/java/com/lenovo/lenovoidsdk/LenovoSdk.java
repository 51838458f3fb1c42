/*
 * Signs an app in with LenovoID and the account service. init stores the context, environment and
 * raw JSON config in static fields, and it must run before login, logout or isAccountLogin. login
 * validates the config and asks LenovoIDApi for an ST, then tokenVerify exchanges that ST through
 * HttpRequestUtils and saves the returned user id under PubContans.UERID_KEY. That saved id,
 * together with LenovoIDApi's online status, is what isAccountLogin and logout read.
 */
package com.lenovo.lenovoidsdk;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.baselibrary.Constants;
import com.lenovo.baselibrary.Logger;
import com.lenovo.baselibrary.SharepreferenceUtils;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoSdk {

    private static Context mContext;
    public static LenovoSdk instanse;
    /**
     * Static, so a second login call replaces the listener that callbacks pending from the first
     * call will report to.
     */
    private static ILoginListener listener;
    private LenovoSdk(){}

    public static LenovoSdk getInstanse(){
        if(instanse == null){
            instanse = new LenovoSdk();
        }
        return instanse;
    }

    /**
     * env is stored before any request can run, since HttpRequestUtils picks its domain from
     * PubContans.env.
     */
    public void init(Context context,int env,int rawResourceId){
        mContext = context;
        LenovoIDApi.init(mContext, PubContans.RID,null);
        PubContans.env = env;
        initConfig(rawResourceId);

    }

    /**
     * optString turns a missing key into an empty string. If the JSON fails to parse, the fields
     * keep their earlier values, and login rejects any that are still empty or null.
     */
    private void initConfig(int resource){
        String config = StreamUtils.get(mContext,resource);
        try {
            JSONObject jsonObject = new JSONObject(config);
            PubContans.applicationId = jsonObject.optString("applicationId");
            PubContans.tenantId = jsonObject.optString("tenantId");
            PubContans.secrectKey = jsonObject.optString("secrectKey");
            Constants.appKey = jsonObject.optString("appKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void login(ILoginListener loginListener){
        Logger.e("=================>调用登陆");
        // The checks run in this order, so only the first missing key is reported; for example,
        // with both tenantId and secrectKey empty, the message names tenantId.
        if(TextUtils.isEmpty(PubContans.applicationId)){
            configMissing(loginListener, "applicationId");
            return;
        }
        if(TextUtils.isEmpty(PubContans.tenantId)){
            configMissing(loginListener, "tenantId");
            return;
        }
        if(TextUtils.isEmpty(PubContans.secrectKey)){
            configMissing(loginListener, "secrectKey");
            return;
        }

        listener = loginListener;
        OnSTInfoListener lsfListener = new OnSTInfoListener() {
            @Override
            public void onFinished(STInfo stInfo) {
                Logger.e("===============>LenovoID SDK回调成功");
                // On a failed ST lookup, the SDK's error code rather than a message is passed to
                // onLoginFail.
                boolean ret = stInfo.isStinfo();
                String stInfoStr = stInfo.getSt();
                Logger.i("ret : " + ret + "  ,LenovoSt: " + stInfoStr);
                if(ret){
                    tokenVerify(stInfoStr);
                } else {
                    if(listener != null){
                        Logger.i("登陆失败 ::： "+ret);
                        listener.onLoginFail(stInfo.getErrorCode());
                    }
                }

            }
        };
        LenovoIDApi.getStDataInfoEx(mContext,PubContans.RID,lsfListener,null);
    }

    private void configMissing(ILoginListener loginListener, String key) {
        Logger.e("lenovo_config has no " + key);
        if(loginListener != null){
            loginListener.onLoginFail("lenovo_config has no " + key);
        }
    }

    private void tokenVerify(String stinfo) {
        HttpRequestUtils.getInstance().loadLenovoStLogin(mContext,stinfo, new IResultAccountListener() {
            @Override
            public void onSuccess(String userId, String phone) {
                if(listener != null){
                    // The id is saved only when a listener is set, and both isAccountLogin and
                    // logout depend on this stored value.
                    SharepreferenceUtils.putString(mContext,PubContans.UERID_KEY,userId);
                    Logger.e("===============> 调用接口返回成功");
                    listener.onLoginSuccess(userId,phone);
                    Logger.e("登陆状态=====>"+isAccountLogin());
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                Logger.i("onFailed : " + errorMsg);
                if(listener != null){
                    listener.onLoginFail(errorMsg);
                }
            }
        });
    }

    /**
     * Signs out of LenovoIDApi even when no user id is stored; the server logout and the clearing
     * of preferences happen only when a successful login saved an id.
     */
    public void logout(){
        if(mContext == null){
            return;
        }
        LenovoIDApi.setLogout(mContext);
        String uuid = SharepreferenceUtils.getString(mContext,PubContans.UERID_KEY);
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        HttpRequestUtils.getInstance().loadLenovoLogout(mContext,uuid);

    }

    /**
     * Returns true only when LenovoIDApi reports ONLINE and a user id is stored; ONLINE without a
     * saved id, as after a failed account-service exchange, counts as logged out.
     */
    public boolean isAccountLogin(){
        if(LenovoIDApi.getStatus(mContext).equals(LOGIN_STATUS.ONLINE)){
            String uuid = SharepreferenceUtils.getString(mContext,PubContans.UERID_KEY);
            if(!TextUtils.isEmpty(uuid)){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


}
