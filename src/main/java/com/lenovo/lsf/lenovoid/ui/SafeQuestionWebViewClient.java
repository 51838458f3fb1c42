/*
 * Keeps security-question navigation inside the WebView and closes the loading dialog when a page
 * finishes. Links whose scheme is not http or https are passed to the activity instead.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class SafeQuestionWebViewClient extends WebViewClient {
   final SafeQuestionActivity activity;

   SafeQuestionWebViewClient(SafeQuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      ProgressDialogUtil.dismiss();
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // A null URL is consumed without loading anything.
      if (url == null) {
         return true;
      }
      try {
         // Non-http schemes are handed back to the activity
         if (!url.startsWith("http")) {
            LogUtil2.w("SafeQuestionActivity", "返回的:" + url);
            SafeQuestionActivity.openCustomUrl(this.activity, url);
            return true;
         }
      } catch (Exception e) {
      }
      // Returning true after loading in the same view keeps http(s) links inside this WebView. An
      // exception during the scheme check also falls through to here.
      view.loadUrl(url);
      return true;
   }
}
