/*
 * Carries the account-service login result from HttpRequestUtils to LenovoSdk.
 */
package com.lenovo.lenovoidsdk;

public interface IResultAccountListener {

    void onSuccess(String userId, String phone);

    void onFailed(String errorMsg);
}
