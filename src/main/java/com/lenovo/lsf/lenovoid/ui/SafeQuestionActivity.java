/*
 * Shows a WebView page where the user sets or changes a safe question, through a load task started
 * once in onCreate and cancelled in onDestroy. buildSafeUrl builds the page address from the
 * server URL, the ST held in accountAuth, the account and verifyCode taken from the intent, the
 * device language, the oversea flag, the package name and an encoded secret. openCustomUrl parses
 * the query of the callback URL; it either returns RESULT_OK and finishes, or shows an error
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
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.DialogUtil2;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Safe-question page, reached after the identity check: a web page sets or changes the question
 * and reports back through a non-http callback URL.
 */
public class SafeQuestionActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    final WebViewClient webClient = new SafeQuestionWebViewClient(this);
    SafeQuestionLoadTask loadTask;
    /**
     * buildSafeUrl reads getSt() from this field, so the field must be set before the URL is
     * built.
     */
    STInfo accountAuth;
    private String account;
    private String verifyCode;

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(this, "id", "title_back"))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "layout", "common_webview"));
        account = getIntent().getStringExtra("account");
        verifyCode = getIntent().getStringExtra("verifyCode");
        ImageView backButton = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_back"));
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(ResourceUtil.getIdentifier(this, "id", "webview"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is turned on for the page, and access to local files is turned off.
        webSettings.setAllowFileAccess(false);
        webView.setWebChromeClient(new WebChromeClient());
        if (loadTask == null) {
            loadTask = new SafeQuestionLoadTask(this);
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

    static String buildSafeUrl(SafeQuestionActivity activity, String secret) {
        try {
            // If encoding fails, the error is only logged and the secret goes into the URL as it
            // was passed in.
            secret = URLEncoder.encode(secret, "utf-8");
        } catch (Exception e) {
            LogUtil2.debug("SafeQuestionActivity", e.toString());
        }
        String baseUrl = ResourceUtil.getServerUrl(activity) + "wauthen2/sdk/select?";
        // The flag is "1" when NetworkUtils2.isOversea returns true and "0" otherwise.
        String oversea = NetworkUtils2.isOversea(activity) ? "1" : "0";
        // account and code are the intent extras read in onCreate; a missing extra is concatenated
        // as the text "null".
        return baseUrl + "select=safequestion&lpsust=" + activity.accountAuth.getSt()
                + "&realm=lenovoid_example.lenovo.com&account=" + activity.account
                + "&code=" + activity.verifyCode + "&lang=" + DeviceInfo.getLanguage(activity)
                + "&oversea=" + oversea + "&packagename=" + activity.getPackageName() + "&secret=" + secret;
    }

    // The page is done: "code" 200 means the question was saved and the identity chain closes.
    static void openCustomUrl(SafeQuestionActivity activity, String url) {
        int start = url.indexOf('?') >= 0 ? url.indexOf('?') + 1 : url.indexOf("://") + 3;
        HashMap<String, String> params = new HashMap<>();
        for (String pair : url.substring(start).split("&")) {
            // The limit of 2 keeps any later '=' inside the value. Pairs without '=' are dropped,
            // a repeated key keeps its last value, and only keys are trimmed.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length > 1) {
                params.put(keyValue[0].trim(), keyValue[1]);
            }
        }
        String code = params.get("code");
        if ("200".equals(code)) {
            Toast.makeText(activity, ResourceUtil.getIdentifier(activity, "string", "string_user_save_info_successful"),
                    Toast.LENGTH_SHORT).show();
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            DialogUtil2.showDialog(activity, null,
                    ResourceUtil.getIdentifier(activity, "string", "lenovouser_login_error21"), null,
                    ResourceUtil.getIdentifier(activity, "string", "lenovouser_btn_ok"), -1, false,
                    new SafeQuestionDialogCallback(activity, code == null), false, true);
        }
    }
}
