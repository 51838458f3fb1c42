/*
 * Shows a server-hosted document in a WebView. onCreate binds the back button and starts
 * ServiceProtocolLoadTask once, onDestroy cancels it, and buildProtocolUrl chooses which page to
 * load from the launching intent and the device language.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;

/**
 * Shows the terms of service, or the privacy policy when started with the "privacy" extra.
 */
public class ServiceProtocolActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ServiceProtocolLoadTask loadTask;
    /**
     * The client is created together with the activity, so it exists before the load task starts
     * in onCreate.
     */
    final WebViewClient webViewClient = new ServiceProtocolWebClient(this);

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(this, "id", "title_back"))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "common_webview"));
        ImageView backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back"));
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "webview"));
        // The null check keeps one load task per activity instance; onDestroy cancels the task and
        // clears the field.
        if (loadTask == null) {
            loadTask = new ServiceProtocolLoadTask(this);
            loadTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    // The page of the server that holds the document asked for, in the device language.
    static String buildProtocolUrl(ServiceProtocolActivity activity) {
        // Only the presence of the extra counts, not its value, so even privacy=false picks the
        // privacy page. The result is the server URL followed by wauthen2/sdk/privacy?lang= and
        // the device language.
        String page = activity.getIntent().hasExtra("privacy") ? "privacy" : "protocol";
        return ResourceUtil.getServerUrl(activity) + "wauthen2/sdk/" + page + "?lang="
                + DeviceInfo.getLanguage(activity);
    }
}
