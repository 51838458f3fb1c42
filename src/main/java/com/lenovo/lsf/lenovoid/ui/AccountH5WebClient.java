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

    /**
     * Hides the progress dialog once any page finishes, including pages loaded through redirects.
     */
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        ProgressDialogUtil.dismiss();
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    /**
     * Every URL is handled here, so returning true always stops the default loading. Non-http
     * schemes go to the activity. A failure there falls through to loading the URL in the WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if (s == null)
            return true;
        try {
            if (!s.startsWith("http")) {
                LogUtil2.debug("AccountH5InfoActivity", (new StringBuilder("\u8FD4\u56DE\u7684:")).append(s).toString());
                AccountH5InfoActivity.handleCallbackUrl(activity, s);
                return true;
            }
        } catch (Exception exception) {
        }
        webview.loadUrl(s);
        return true;
    }
}
