/*
 * Web client for the activity's page: it dismisses the progress dialog when a page finishes
 * loading, and sends every URL not starting with "http" to the activity's callback handler.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class AccountH5WebClient extends WebViewClient {
    final AccountH5InfoActivity activity;

    AccountH5WebClient(AccountH5InfoActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        ProgressDialogUtil.dismiss();
    }

    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
    }

    /**
     * Returns true on every path. A null URL is dropped, and if the callback handler throws, the
     * URL is loaded in this WebView instead.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url == null)
            return true;
        try {
            if (!url.startsWith("http")) {
                LogUtil2.debug("AccountH5InfoActivity", (new StringBuilder("\u8FD4\u56DE\u7684:")).append(url).toString());
                AccountH5InfoActivity.handleCallbackUrl(activity, url);
                return true;
            }
        } catch (Exception exception) {
        }
        webview.loadUrl(url);
        return true;
    }
}
