/*
 * Shows an account information web page in a WebView, but only when an account name exists.
 * onCreate wires the back arrow, applies WebView settings and starts H5InfoTask once. buildUrl
 * assembles the page address from the server base, the session token in stInfo, the language, an
 * oversea flag, the package name and a URL-encoded secret. handleCallbackUrl reads the code
 * parameter of a callback URL and either confirms success and closes the screen or shows an error
 * dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DialogUtil;
import com.lenovo.lsf.lenovoid.utility.LocaleUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import java.net.URLEncoder;
import java.util.HashMap;

public class AccountH5InfoActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    H5InfoTask loadTask;
    private ImageView backButton;
    STInfo stInfo;
    final WebViewClient webViewClient = new AccountH5WebClient(this);

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(this, "id", "title_back"))
            finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getSdkIdentifier(this, "layout", "common_webview"));
        backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back"));
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "webview"));
        // The back arrow is wired before this check, and without an account name the activity
        // closes before any WebView setup or loading.
        if (!hasAccountName()) {
            finish();
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is on because the page needs it. File access, DOM storage and databases are
        // all turned off.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // At most one load task starts per activity instance; onDestroy cancels and clears it.
        if (loadTask == null) {
            loadTask = new H5InfoTask(this);
            loadTask.execute(new String[0]);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    // Parses the query of the "<package>.h5info://" callback and reacts to its "code" value
    static void handleCallbackUrl(AccountH5InfoActivity activity, String url) {
        String query = url.substring((activity.getPackageName() + ".h5info://").length());
        try {
            HashMap<String, String> params = new HashMap<>();
            String[] pairs = query.split("&");
            if (pairs != null) {
                for (int i = 0; i < pairs.length; i++) {
                    // Pairs without a value, such as "flag" or "key=", are skipped; "a=b=c" stores
                    // "b"; a repeated key keeps its last value; keys are trimmed, values are not.
                    String[] keyValue = pairs[i].split("=");
                    if (keyValue != null && keyValue.length > 1) {
                        params.put(keyValue[0].trim(), keyValue[1]);
                    }
                }
            }
            String code = params.get("code");
            if (code != null) {
                LogUtil2.info("AccountH5InfoActivity", "code:" + code);
                // Any code containing "200" counts as success; anything else opens a one-button
                // dialog whose listener is H5ResultListener.
                if (code.contains("200")) {
                    Toast.makeText(activity,
                            ResourceUtil.getSdkIdentifier(activity, "string", "string_user_save_info_successful"),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    DialogUtil.showDialog(activity, null,
                            ResourceUtil.getSdkIdentifier(activity, "string", "lenovouser_login_error21"), null,
                            ResourceUtil.getSdkIdentifier(activity, "string", "lenovouser_btn_ok"), -1, false,
                            new H5ResultListener(activity), false, true);
                }
            } else {
                LogUtil2.info("AccountH5InfoActivity", "code = null");
            }
        } catch (Exception e) {
            LogUtil2.info("AccountH5InfoActivity", e.toString());
        }
    }

    static String buildUrl(AccountH5InfoActivity activity, String secret) {
        try {
            // If encoding fails, the secret goes into the address as given.
            secret = URLEncoder.encode(secret, "utf-8");
        } catch (Exception e) {
            LogUtil2.debug("AccountH5InfoActivity", e.toString());
        }
        String baseUrl = ResourceUtil.getServerUrl(activity) + "wauthen2/sdk/select?";
        String oversea = NetworkUtils2.isOversea(activity) ? "1" : "0";
        // activity.stInfo must be set before this call; the oversea flag is sent as 1 or 0.
        String url = baseUrl + "select=accountinfo&lpsust=" + activity.stInfo.getSt() + "&realm=id.example&lang="
                + LocaleUtil.getLanguage(activity) + "&oversea=" + oversea + "&packagename="
                + activity.getPackageName() + "&secret=" + secret;
        // The query carries the session token and secret, so only the base is logged
        LogUtil2.debug("AccountH5InfoActivity", "url:" + baseUrl);
        return url;
    }
}
