package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

class ServiceProtocolLoadTask extends AsyncTask<Void, Void, Object> {

    final ServiceProtocolActivity activity;

    ServiceProtocolLoadTask(ServiceProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void[] params) {
        // Runs the activity's URL lookup off the UI thread; the result is used as a String.
        return ServiceProtocolActivity.buildProtocolUrl(this.activity);
    }

    @Override
    protected void onPostExecute(Object result) {
        String url = (String) result;
        this.activity.loadTask = null;
        // The client is set before loading so the page's navigation is handled by the activity's
        // client.
        this.activity.webView.setWebViewClient(this.activity.webViewClient);
        this.activity.webView.loadUrl(url);
    }
}
