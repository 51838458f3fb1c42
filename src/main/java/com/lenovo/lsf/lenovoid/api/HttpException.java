package com.lenovo.lsf.lenovoid.api;

/**
 * Carries an error code next to the message, and the code is 0 unless one is given.
 */
public class HttpException extends Exception {
	
	private int errorCode = 0;
	
	public HttpException(String detailMessage, int errorCode) {
        super(detailMessage);
        
        this.errorCode = errorCode;
    }
	
	public int getErrorCode(){
		return errorCode;
	}
}
