/*
 * Network exception that also carries a numeric error code, 0 unless one is given.
 */
package com.lenovo.lsf.lenovoid.api;

import com.lenovo.lsf.lenovoid.net.NetworkException;

public class HttpException extends NetworkException {
	
	private int errorCode = 0;
	
	public HttpException(String detailMessage, int errorCode) {
        super(detailMessage);
        
        this.errorCode = errorCode;
    }
	
	public int getErrorCode(){
		return errorCode;
	}
}
