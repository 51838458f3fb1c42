/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
