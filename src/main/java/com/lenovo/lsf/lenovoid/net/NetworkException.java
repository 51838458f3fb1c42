/*
 * Signals a failed request; as a subclass of ServerException, any catch of ServerException also
 * catches it.
 */
package com.lenovo.lsf.lenovoid.net;

/**
 * A request that failed on the way (no connection, timeout); api.HttpException carries the code.
 */
public class NetworkException extends ServerException {

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
