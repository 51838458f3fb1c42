/*
 * Shows the About screen with the app version, two rows that open legal pages in WebViewActivity,
 * and a logout row. init creates the progress view and preferences handle that LoginOut relies on.
 * Logout runs from a confirm dialog to LoginOut and then to the server call NetApi.Destroy. On
 * code 1 it tears down the Bluetooth link, stored user data, notifications, badge, push and
 * account session, then starts ShowActivity in a fresh task.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.briritia.bluetoothlibrary.utils.BluetoothUtils;
import com.briritia.bluetoothlibrary.utils.GreenDaoManager;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.net.UrlKit;
import com.ixsazo.safe360.utils.BadgeNumberManager;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.kit.Kits;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

/**
 * describe : 关于
 */
public class AboutActivity extends XActivity {

    @BindView(R.id.versionName)
    SuperTextView versionName;
    @BindView(R.id.UserServicesAgreement_SuperTextView)
    SuperTextView UserServicesAgreement_SuperTextView;
    @BindView(R.id.PrivacyPolicy_SuperTextView)
    SuperTextView PrivacyPolicy_SuperTextView;
    @BindView(R.id.Logout_SuperTextView)
    SuperTextView Logout_SuperTextView;
    /**
     * Preferences handle; LoginOut reads the stored UserId from it to choose which local records
     * to delete.
     */
    private SharedPref sp;
    /**
     * Shared loading indicator: shown when logout starts, then switched to success, failure or
     * network-error state by the callback.
     */
    private ProgressView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public Object newP() {
        // No presenter; this screen does its work directly in the activity.
        return null;
    }

    @Override
    public void init() {
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefixes the package version name with V, e.g. a version name 2.1.0 is shown as V2.1.0.
        versionName.setRightString("V" + Kits.Package.getVersionName(context));
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        UserServicesAgreement_SuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // The address passed as the URL extra is built by UrlKit.getUrl from the string
                // resource, and the localized heading goes along as TitleStr.
                String url = UrlKit.getUrl(getString(R.string.UserAgreement_URL));
                Router.newIntent(context)
                        .to(WebViewActivity.class)
                        .putString("URL", url)
                        .putString("TitleStr",getString(R.string.UserAgreement))
                        .launch();
            }
        });

        PrivacyPolicy_SuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // Same pattern as the agreement row, with the privacy policy address and heading.
                String url = UrlKit.getUrl(getString(R.string.PrivacyPolicy_URL));
                Router.newIntent(context)
                        .to(WebViewActivity.class)
                        .putString("URL", url)
                        .putString("TitleStr",getString(R.string.PrivacyPolicy))
                        .launch();
            }
        });

        Logout_SuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // Logout needs confirmation: the tips string is parsed as HTML so its markup
                // renders, only the positive button calls LoginOut, and Cancel just closes the
                // dialog.
                new MaterialDialog.Builder(context)
                        .content(Html.fromHtml(getString(R.string.MyInfoVC_LogoutAccountTips)))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginOut();
                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .negativeText(R.string.App_Cancel)
                        .show();
            }
        });
    }

    /**
     * 退出登录账户
     */
    public void LoginOut(){
        // The progress indicator stays up until the server replies; local data is cleared only
        // after the server answers with code 1, so a failed request leaves the user logged in.
        progressView.show();
        NetApi.Destroy(new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // Network or parse failure: shows the error state for this request id and leaves
                // all local state untouched.
                progressView.failedNetError(id);  }
            @Override
            public void onResponse(final StateModel response, int id) {
                if(response.code==1){
                    //断开蓝牙连接
                    if(BluetoothUtils.getInstanse().getConnectCode()>= BluetoothUtils.BLEState.Connected){
                        // The Bluetooth link is reset only when its state code is Connected or
                        // higher; lower states are left as they are.
                        BluetoothUtils.getInstanse().reset();
                    }
                    // Must run before the preferences are cleared below, because it reads UserId
                    // from them; with no stored id the -1 default is passed.
                    GreenDaoManager.getInstance(context).deleteData(sp.getInt("UserId",-1));//清空对应用户数据
                    JPushInterface.clearAllNotifications(context);//清除设备所有通知
                    BadgeNumberManager.from(context).setBadgeNumber(0);//清理桌面图标角标
                    App.getInstance().stopJPush();//关闭极光推送
                    if(LenovoSdk.getInstanse().isAccountLogin()){ //判断是否登录
                        LenovoSdk.getInstanse().logout();    //退出登录
                    }
                    //清除已保存的用户信息
                    SharedPref.getInstance(context).customClear();

                    // The next screen opens only after the success animation ends; NEW_TASK
                    // together with CLEAR_TASK drops every activity in the task, so Back cannot
                    // return to screens from the old session.
                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            Router.newIntent(context)
                                    .to(ShowActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .launch();
                        }
                    });

                }else {
                    // Any code other than 1 shows the server message and changes nothing locally.
                    progressView.failed(response.msg);
                }
            }
        });
    }
}
