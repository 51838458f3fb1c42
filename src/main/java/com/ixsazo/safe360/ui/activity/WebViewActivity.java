/*
 * Loads the address from the "URL" extra into a WebView and takes its title from the "TitleStr"
 * extra, with JavaScript, saved passwords and all file access switched off.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class WebViewActivity extends XActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        // Each setting turns off one capability, so a loaded page cannot run scripts or read local
        // files.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowFileAccess(false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webview.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("TitleStr");
    }
}
