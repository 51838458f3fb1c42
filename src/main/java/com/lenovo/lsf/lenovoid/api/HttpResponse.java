/*
 * Server response with status code and raw body bytes; getBodyText decodes them in the platform
 * default charset.
 */
package com.lenovo.lsf.lenovoid.api;

import com.lenovo.lsf.lenovoid.net.ServerResponse;

public class HttpResponse extends ServerResponse {

    public int statusCode;
    byte[] body;

    public String getBodyText() {
        return new String(body);
    }
    
    public byte[] getBody() {
    	return body;
    }
}
