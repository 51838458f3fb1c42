/*
 * Background task that reads the TgtData stored for an account and posts it, with the device's
 * source and language, to the sendactivation endpoint. Subclasses decide what is done with the
 * resulting code.
 */
package com.lenovo.lsf.lenovoid.userauth.method;

import android.content.Context;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

/**
 * Asks the server to send the activation of the signed-in account given as the parameter: a code
 * by SMS to a phone account, a link by mail to a mail account. The result is an Integer: 0 sent,
 * else the server's code (-202 no ticket stored, -203 no answer).
 */
public abstract class VerifyCodeTask extends AsyncTask<String, Void, Object> {

    private final Context context;

    public VerifyCodeTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... accounts) {
        // Callers must pass at least one account, and only the first one is used.
        String account = accounts[0];
        String tgt = DBDataStorage.getInstance().getValue(context, "TgtData", account);
        // With no stored value for this account there is nothing to send as lpsutgt, so no request
        // is made.
        if (tgt == null) {
            return -202;
        }
        try {
            // The request parameters are alternating name and value pairs. parseResultCode turns
            // the server's reply into the result code.
            return ServerApi.parseResultCode(ServerApi.request(context, HttpMethod.POST,
                    ResourceUtil.getServerUrl(context), "accounts/1.2/v/sendactivation",
                    new String[]{"lpsutgt", tgt, "account", account, "source", DeviceInfo.getSource(context),
                            "lang", DeviceInfo.getLanguage(context)}, null));
        } catch (HttpException e) {
            LogUtil2.errorWithCause("LenovoIdServerApi", "sendactivation", e);
            // A failed request maps to -203, so callers always get a code and never an exception.
            return -203;
        }
    }
}
