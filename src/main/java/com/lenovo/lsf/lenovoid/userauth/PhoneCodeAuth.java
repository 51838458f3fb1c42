/*
 * Static pass-throughs to NormalSingleUserAuthHelper. loginByPhoneCode signs in through
 * loginByRegCode with phone, rid and code, and requestStInfo is the same call as
 * loginWithCachedSt.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;

public class PhoneCodeAuth {

    public static LoginResultInfo loginByPhoneCode(Context context, String phone, String rid, String code) {
        return NormalSingleUserAuthHelper.loginByRegCode(context, phone, rid, code);
    }

    public static STInfo requestStInfo(Context context, String rid, String account, String appName,
                                       String packageName, String sign) {
        return NormalSingleUserAuthHelper.loginWithCachedSt(context, rid, account, appName, packageName, sign);
    }
}
