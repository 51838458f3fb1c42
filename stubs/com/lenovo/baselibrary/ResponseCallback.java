/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

public interface ResponseCallback {

    // responseObj is the body text of a 2xx answer
    void onSuccess(Object responseObj);

    void onFailure(OkHttpException failure);
}
