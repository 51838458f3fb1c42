/*
 * Receives LenovoSdk.login's outcome: user id and phone, or a failure message.
 */
package com.lenovo.lenovoidsdk;

public interface ILoginListener {

    void onLoginSuccess(String userid,String phone);
    void onLoginFail(String msg);
}
