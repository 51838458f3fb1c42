/*
 * HTTP verbs a request can use.
 */
package com.lenovo.lsf.lenovoid.api;

public enum HttpMethod {
    GET, POST, PUT;
}
