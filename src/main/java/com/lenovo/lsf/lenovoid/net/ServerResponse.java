package com.lenovo.lsf.lenovoid.net;

/**
 * An answer of the Lenovo ID server; api.HttpResponse is the one kind there is.
 */
public abstract class ServerResponse {
}
