package com.lenovo.lsf.lenovoid.ui;

import android.accounts.AccountAuthenticatorActivity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ConfigLoader;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;

/**
 * Common base for SDK screens. It sets window styling and secure flags, loads settings, and
 * registers a receiver that closes every SDK activity.
 */
public abstract class BaseActivity extends AccountAuthenticatorActivity {
    private CloseSdkReceiver closeSdkReceiver;
    public LenovoSetBean lenovoSetBean;

    protected int getDrawableId(String paramString) {
        return ResourceUtil.getIdentifier(this, "drawable", "com_lenovo_lsf_" + paramString);
    }

    /**
     * Resets the configuration to defaults on every call, so device font scale and other user
     * settings do not change the SDK layouts.
     */
    public Resources getResources() {
        Resources localResources = super.getResources();
        Configuration localConfiguration = new Configuration();
        localConfiguration.setToDefaults();
        localResources.updateConfiguration(localConfiguration, localResources.getDisplayMetrics());
        return localResources;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (Build.VERSION.SDK_INT >= 21) {
            Window localWindow = getWindow();
            // FLAG_TRANSLUCENT_STATUS is cleared so setStatusBarColor takes
            // effect, which needs API 21 or higher.
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            localWindow.setStatusBarColor(Color.parseColor("#0f66ad"));
        }
        // FLAG_SECURE blocks screenshots and screen recording of these screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // FEATURE_NO_TITLE has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.lenovoSetBean = ConfigLoader.loadSetBean(this);
        // Falls back to the shared default bean when no configuration loads.
        if (this.lenovoSetBean == null)
            this.lenovoSetBean = LenovoSetBean.getLenovoSetBean();
        
    }

    protected void onDestroy() {
        if (this.closeSdkReceiver != null)
            unregisterReceiver(this.closeSdkReceiver);
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // Registered only once despite repeated resumes, and unregistered in onDestroy.
        if (this.closeSdkReceiver == null) {
            this.closeSdkReceiver = new CloseSdkReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
            registerReceiver(this.closeSdkReceiver, localIntentFilter);
        }
    }

    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
    }

    protected boolean hasAccountName() {
        String str;
        if ("com.lenovo.lsf.user".equals(getPackageName()))
            str = UserAuthHelper.getAccountName(this);
        else
            str = AccountAuth.getAccountName(this);
        // Null and empty names both count as no account.
        return !TextUtils.isEmpty(str);
    }

    public void setContentView(View paramView) {
        super.setContentView(paramView);
    }

    public void setContentView(View paramView, ViewGroup.LayoutParams params) {
        super.setContentView(paramView, params);
    }
}
