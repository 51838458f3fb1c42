/*
 * Common base for these screens. On creation it colors the status bar, blocks screenshots, drops
 * the title bar and loads settings into lenovoSetBean, falling back to a default bean. In onResume
 * it registers, once, a receiver for the CLOSE_SDK_ALL_ACTIVITIES broadcast, which onDestroy
 * unregisters. getResources applies a default configuration on every call, and hasAccountName
 * reads the signed-in name from one of two sources depending on the host package.
 */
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

public abstract class BaseActivity extends AccountAuthenticatorActivity {
    private CloseSdkReceiver closeSdkReceiver;
    public LenovoSetBean lenovoSetBean;

    protected int getDrawableId(String name) {
        // Adds the prefix, so getDrawableId("x") looks up the drawable named com_lenovo_lsf_x.
        return ResourceUtil.getIdentifier(this, "drawable", "com_lenovo_lsf_" + name);
    }

    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Runs on every resource lookup through this activity and updates the resources with a
        // freshly defaulted Configuration, so user-level settings such as font scale are not
        // applied.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // FLAG_TRANSLUCENT_STATUS is cleared so setStatusBarColor takes
            // effect, which needs API 21 or higher.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#0f66ad"));
        }
        // FLAG_SECURE blocks screenshots and screen recording of these screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // FEATURE_NO_TITLE has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When ConfigLoader returns null, the shared default from LenovoSetBean.getLenovoSetBean
        // is used.
        this.lenovoSetBean = ConfigLoader.loadSetBean(this);
        if (this.lenovoSetBean == null)
            this.lenovoSetBean = LenovoSetBean.getLenovoSetBean();
        
    }

    protected void onDestroy() {
        // The receiver is unregistered only if onResume registered one, since unregistering a
        // receiver that was never registered throws.
        if (this.closeSdkReceiver != null)
            unregisterReceiver(this.closeSdkReceiver);
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // The null check registers the receiver once per activity, even though onResume runs on
        // every return to the screen.
        if (this.closeSdkReceiver == null) {
            this.closeSdkReceiver = new CloseSdkReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
            registerReceiver(this.closeSdkReceiver, filter);
        }
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected boolean hasAccountName() {
        String accountName;
        if ("com.lenovo.lsf.user".equals(getPackageName()))
            accountName = UserAuthHelper.getAccountName(this);
        else
            accountName = AccountAuth.getAccountName(this);
        // Null and empty names both count as no account.
        return !TextUtils.isEmpty(accountName);
    }

    public void setContentView(View view) {
        super.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
}
