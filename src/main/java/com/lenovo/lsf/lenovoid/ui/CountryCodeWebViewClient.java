/*
 * Drives the country-code web page of CountryCodeH5Activity: it hides the progress dialog when a
 * page finishes, and turns navigation to a non-http URL into a country selection instead of a page
 * load.
 */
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

    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        ProgressDialogUtil.dismiss();
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // A null URL is consumed by returning true, so the WebView loads nothing.
        if (url == null) {
            return true;
        }
        try
        {
            // "https" also starts with "http", so both web schemes load in place; any other URL
            // goes to onCountrySelected.
            if (!url.startsWith("http")) {
                LogUtil2.info("CountryCodeH5Activity", (new StringBuilder("\u8FD4\u56DE\u7684:")).append(url).toString());
                CountryCodeH5Activity.onCountrySelected(activity, url);
                return true;
            }
        }
        catch (Exception exception) { }
        // If that path throws, the exception is swallowed and the URL is loaded like a web
        // address.
        webview.loadUrl(url);
        return true;
    }
}
