package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class CountryCodeWebViewClient extends WebViewClient {
    final CountryCodeH5Activity activity;

    CountryCodeWebViewClient(CountryCodeH5Activity countrycodeh5activity) {
        super();
        activity = countrycodeh5activity;
    }

    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        ProgressDialogUtil.dismiss();
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
    }

    /**
     * Non-http URLs are handed to the activity instead of being loaded; http(s) URLs load in this
     * same WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // A null URL is swallowed so the WebView does nothing.
        if (s == null) {
            return true;
        }
        try
        {
            if (!s.startsWith("http")) {
                LogUtil2.info("CountryCodeH5Activity", (new StringBuilder("\u8FD4\u56DE\u7684:")).append(s).toString());
                CountryCodeH5Activity.onCountrySelected(activity, s);
                return true;
            }
        }
        catch (Exception exception) { }
        webview.loadUrl(s);
        return true;
    }
}
