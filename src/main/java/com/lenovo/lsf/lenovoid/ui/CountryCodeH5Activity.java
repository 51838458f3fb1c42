/*
 * Hosts a WebView with JavaScript enabled and file access disabled, and starts one
 * CountryCodeLoadTask held in secretTask. onCountrySelected parses the callback URL's query,
 * returns the area code and country name with RESULT_OK, and closes. A URL without an area code
 * leaves the page open. onDestroy cancels the load task and clears its field.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Country / area-code picker: a web page lists the countries; the chosen one comes back through a
 * non-http callback URL and is returned as "areacode" and "countryName".
 */
public class CountryCodeH5Activity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    CountryCodeLoadTask secretTask;
    final WebViewClient webViewClient = new CountryCodeWebViewClient(this);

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
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages shown here cannot read local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The guard starts at most one load for each activity instance.
        if (secretTask == null) {
            secretTask = new CountryCodeLoadTask(this);
            secretTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Here the base onDestroy runs before the task is cancelled, the reverse order of the
        // other screens.
        super.onDestroy();
        if (secretTask != null) {
            secretTask.cancel(true);
            secretTask = null;
        }
    }

    // Reads "areacode" and "countryName" from the callback URL's query and returns them.
    static void onCountrySelected(CountryCodeH5Activity activity, String url) {
        int start = url.indexOf('?') >= 0 ? url.indexOf('?') + 1 : url.indexOf("://") + 3;
        HashMap<String, String> params = new HashMap<>();
        for (String pair : url.substring(start).split("&")) {
            // The limit of 2 keeps any "=" inside a value; a pair with no "=" has length 1 and is
            // skipped.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length > 1) {
                try {
                    // Keys are trimmed, values are URL-decoded, and a later duplicate key
                    // overwrites the earlier one; "A%20B" becomes "A B".
                    params.put(keyValue[0].trim(), URLDecoder.decode(keyValue[1], "utf-8"));
                } catch (Exception e) {
                    LogUtil2.info("CountryCodeH5Activity", e.toString());
                }
            }
        }
        String areaCode = params.get("areacode");
        // Without an areacode, nothing is returned and the page stays open.
        if (areaCode == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("areacode", areaCode);
        // countryName is null when the URL does not carry it.
        intent.putExtra("countryName", params.get("countryName"));
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
}
