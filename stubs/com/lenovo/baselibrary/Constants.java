/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

public class Constants {

    public static String appKey;

    // JWT that RequestMode sends with every request in the "Authorization" header
    public static String authorizationToken;
}
