/*
 * Message page request for page 1; a limit of Integer.MAX_VALUE leaves no practical size cap.
 */
package com.ixsazo.safe360.model;

public class MessageRequestModel {

    public int page = 1;
    public int limit =  Integer.MAX_VALUE;
}
