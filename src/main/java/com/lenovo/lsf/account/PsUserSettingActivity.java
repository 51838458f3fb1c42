/*
 * Routes the user and never stays shown. onCreate works out the current account name and the
 * caller's package, signature and rid from the intent. onResume then opens the account-info screen
 * when an account is known, or the login screen otherwise, and finishes. The caller's package and
 * signature are passed on only to the login screen.
 */
package com.lenovo.lsf.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

public class PsUserSettingActivity extends Activity {
    private String rid = null;
    private String currentAccount = null;
    private Account account = null;
    private String appName = null;
    private String packageName;
    private String appSign;
    private String source = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it =getIntent();
        try {
            currentAccount =it.getStringExtra("account");
        }catch (Exception e){
            LogUtil2.log("PsUserSettingActivity",e.toString());
        }

        // Fallbacks run in order: a string extra named account, then an Account parcelable under
        // the same key whose UserName user data is read, then the signed-in account name.
        if(currentAccount ==null) {
            try {
                  account=(Account)it.getParcelableExtra("account");

                if (account!=null){
                    currentAccount =PreferenceStore.getInstance().getUserData(this,
                                "LenovoUser", "UserName", account);

                }
            }catch (Exception e){
                LogUtil2.log("PsUserSettingActivity",e.toString());
            }
            if(currentAccount ==null) {
                // Inside the com.lenovo.lsf.user package UserAuthHelper is asked, and any other
                // host app uses AccountAuth.
                if ("com.lenovo.lsf.user".equals(this.getPackageName())) {
                    currentAccount = UserAuthHelper.getAccountName(this);
                } else {
                    currentAccount =AccountAuth.getAccountName(this);
                }
            }

        }
        appName =it.getStringExtra("appName");
        packageName=it.getStringExtra("appPackageName");
        appSign=it.getStringExtra("appSign");
        source=it.getStringExtra("source");
        if(!TextUtils.isEmpty(source)) {
            DeviceInfo.setSource(source);
            // The caller's package is derived only when neither appPackageName nor appSign was
            // supplied; for source XXXXXXXXcom.example.app-1, split gives XXXXXXXXcom.example.app
            // and 1, and substring(8) yields com.example.app.
            if(packageName ==null&&appSign==null) {
                // source 形如 "xxxxxxxx<包名>-..."，从中取出调用方包名并计算其签名
                String[] cInfo = source.split("-");
                // A source without a dash splits into one piece, so packageName and appSign stay
                // null.
                if (cInfo != null && cInfo.length >= 2) {
                   packageName = cInfo[0].substring(8);
                    String sign = null;
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                        // Any lookup error, such as the package not being installed, is swallowed
                        // and leaves appSign null.
                        sign = CountryCodeUtil.getSignString(info.signatures[0].toByteArray());
                    } catch (Exception e) {
                    }
                    appSign = sign;
                }
            }
        }
        rid=it.getStringExtra("rid");
        LogUtil2.log("PsUserSettingActivity","mCallAppname = "+appName);
        LogUtil2.log("PsUserSettingActivity","mPackageName = "+packageName);
        LogUtil2.log("PsUserSettingActivity","mAppSign = "+appSign);
        LogUtil2.log("PsUserSettingActivity","source = "+source);
    }

    @Override
    protected void onResume() {

        // Routing happens here and always ends in finish, so this activity does not remain on the
        // back stack; REORDER_TO_FRONT brings an already running target forward instead of
        // starting another.
        super.onResume();

        if(currentAccount !=  null) {
            Intent mPsSettingIntent =
                    new Intent(this, AccountInfoActivity.class);
            mPsSettingIntent.putExtra("rid", rid);
            mPsSettingIntent.putExtra("current_account",currentAccount);
            mPsSettingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mPsSettingIntent);
            finish();
        }else{
            Intent mPsSettingIntent =

                    new Intent(this, PsLoginActivity.class);
            mPsSettingIntent.putExtra("rid", rid);
            mPsSettingIntent.putExtra("appPackageName", packageName);
            mPsSettingIntent.putExtra("appSign", appSign);
            mPsSettingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mPsSettingIntent.putExtra("CallPackageName", appName);
            startActivity(mPsSettingIntent);
            finish();
        }
    }





}
