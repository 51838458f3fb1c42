/*
 * Web client with default WebViewClient behavior; the constructor ignores its activity argument.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.webkit.WebViewClient;

class ServiceProtocolWebClient extends WebViewClient {

	ServiceProtocolWebClient(ServiceProtocolActivity activity) {
	}

}
