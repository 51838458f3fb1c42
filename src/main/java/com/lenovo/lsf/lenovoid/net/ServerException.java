/*
 * Checked exception for failed server requests; its message is passed to Exception unchanged.
 */
package com.lenovo.lsf.lenovoid.net;

/**
 * A request to the Lenovo ID server that got no usable answer.
 */
public class ServerException extends Exception {

    public ServerException(String detailMessage) {
        super(detailMessage);
    }
}
