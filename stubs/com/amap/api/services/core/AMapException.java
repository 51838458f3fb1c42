/*
 * Part of the AMap stand-in (search SDK: its answers come from the vendor's map web service, which
 * cannot be reached here). A search that cannot be made.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
