/*
 * Decides at start-up whether a saved session can be resumed, and always ends by opening
 * MainActivity and finishing. init stores a map type chosen from the device language. initData
 * tries to log in only when both the saved flag and the account SDK agree. An SDK login gives a
 * uid and a phone number, and the phone number is sent to the server with the push registration
 * id. A success code saves the profile and token. The SDK failure, the network failure and a
 * non-success code all go through loginOut, as does a missing session, and it clears push state
 * and the stored preferences.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.lenovoidsdk.ILoginListener;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.LoginRequestModel;
import com.ixsazo.safe360.model.LoginReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.fragment.LocationFragment;
import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.BadgeNumberManager;
import com.ixsazo.safe360.utils.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

public class ShowActivity extends XActivity {
    /**
     * Shared by the callbacks below, which run after init has set it.
     */
    private SharedPref sp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);

        String language = AppKit.GetLanguageCountry();
        LogUtil.e("language="+language);
        // Only the exact value "zh-CN" selects the GaoDe map; any other value selects Google.
        if (language.equals("zh-CN")){
            SharedPref.getInstance(this).putInt("MapType",LocationFragment.MAP_GaoDe);
        }else{
            SharedPref.getInstance(this).putInt("MapType",LocationFragment.MAP_Google);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Both conditions must hold. A saved flag without an SDK account, or an SDK account
        // without the flag, is treated as logged out.
        if (sp.getBoolean("IsLogin", false) && LenovoSdk.getInstanse().isAccountLogin()) {
            login();
        }else {
            loginOut();
        }
    }


    public void login() {
        LenovoSdk.getInstanse().login(new ILoginListener() {
            @Override
            public void onLoginSuccess(final String uid, final String phoneNumber) {
                LogUtil.e("LenovoSdk onLoginSuccess uid : " + uid + "  ,phoneNumber ：" + phoneNumber);
                // runOnUiThread keeps the server login and any navigation on the main thread,
                // whatever thread the SDK calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK uid is stored under "UserIdExtend" before the server call.
                        sp.putString("UserIdExtend", uid);
                        login(phoneNumber);
                    }
                });
            }

            @Override
            public void onLoginFail(String result) {
                LogUtil.e("LenovoSdk onLoginFail:" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginOut();
                    }
                });
            }
        });
    }

    /**
     * Server login by phone number, the second half of the chain started by login().
     */
    public void login(String phoneNumber) {
        LoginRequestModel loginRequest = new LoginRequestModel();
        loginRequest.mobile = phoneNumber;
        loginRequest.registration_id = sp.getString("JPUSH_REGISTRATION_ID", "");
        // If no id was saved, it falls back to asking JPush directly.
        if (loginRequest.registration_id.isEmpty()) {
            loginRequest.registration_id = JPushInterface.getRegistrationID(context);
        }
        LogUtil.e( "getRegistrationID=" + JPushInterface.getRegistrationID(context));
        LogUtil.e("RegId="+ sp.getString("JPUSH_REGISTRATION_ID", ""));

        NetApi.Login(loginRequest, new JsonCallback<LoginReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int i) {
                loginOut();
            }

            @Override
            public void onResponse(LoginReturnModel loginReturnModel, int i) {
                // Only code 1 counts as success; any other code logs out.
                if (loginReturnModel.code==1) {
                    sp.putInt("UserId", loginReturnModel.data.user_id);
                    sp.putString("UserName", loginReturnModel.data.nickname);
                    sp.putString("LoginName", loginReturnModel.data.mobile);
                    sp.putString("UserHeadImage", loginReturnModel.data.avatar);
                    sp.putString("Access_Token", loginReturnModel.data.token);

                    // IsLogin is set after the profile and token, so a later initData check finds
                    // them already stored.
                    sp.putBoolean("IsLogin", true);
                    App.getInstance().thirdPartyCompliance();
                    App.getInstance().setPush();
                    // finish() removes this screen, so Back from MainActivity does not return
                    // here.
                    Router.newIntent(context).to(MainActivity.class).launch();
                    finish();
                }else {
                    loginOut();
                }
            }
        });
    }

    public void loginOut() {
        // Clears notifications, resets the badge to 0 and stops push before the session data goes.
        JPushInterface.clearAllNotifications(context);
        BadgeNumberManager.from(context).setBadgeNumber(0);
        App.getInstance().stopJPush();

        // The SDK logout is called only when an SDK account is present.
        if (LenovoSdk.getInstanse().isAccountLogin()) {
            LenovoSdk.getInstanse().logout();
        }
        SharedPref sp = SharedPref.getInstance(context);
        // Stored preferences are cleared through customClear on the shared instance.
        sp.customClear();
        // MainActivity opens even when logged out, so start-up never stays on this screen.
        Router.newIntent(context).to(MainActivity.class).launch();
        finish();
    }
}
