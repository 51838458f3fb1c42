/*
 * Sends account changes to the server as POST requests with flat name/value parameter arrays, and
 * turns each answer into a result code through ServerApi.parseResultCode. An HttpException is
 * logged and mapped to -203; other exceptions are not caught here.
 */
package com.lenovo.lsf.lenovoid.net;

import android.content.Context;

import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

/**
 * Account changes that answer with a result code: 0 done, else the server's code.
 */
public class AccountApi {

    public static int changePassword(Context context, String oldPassword, String newPassword, String account) {
        // The account's stored "TgtData" value goes out as the lpsutgt parameter.
        String tgt = DBDataStorage.getInstance().getValue(context, "TgtData", account);
        try {
            // Both passwords are encrypted by ServerApi.encryptPassword before sending, and
            // passwordEncryptionType "1" goes with them.
            return ServerApi.parseResultCode(ServerApi.request(context, HttpMethod.POST,
                    ResourceUtil.getServerUrl(context), "accounts/1.2/changepassword",
                    new String[]{"account", account, "lpsutgt", tgt,
                            "oldpassword", ServerApi.encryptPassword(context, oldPassword),
                            "password", ServerApi.encryptPassword(context, newPassword),
                            "passwordEncryptionType", "1"}, null));
        } catch (HttpException e) {
            LogUtil2.errorWithCause("LenovoIdServerApi", "changePassword", e);
            return -203;
        }
    }

    /**
     * type is sent as its decimal text, while code and areaCode go out unchanged.
     */
    public static int checkCaptcha(Context context, String account, int type, String code, String areaCode) {
        try {
            return ServerApi.parseResultCode(ServerApi.request(context, HttpMethod.POST,
                    ResourceUtil.getServerUrl(context), "accounts/1.2/checkcode",
                    new String[]{"account", account, "type", String.valueOf(type), "code", code,
                            "areacode", areaCode}, null));
        } catch (HttpException e) {
            LogUtil2.errorWithCause("LenovoIdServerApi", "checkCaptcha", e);
            return -203;
        }
    }
}
