/*
 * getInstance is not a singleton: each call forwards rid and refresh to AccountAuth.getStInfo.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.STInfo;

public class StHelper {

    public static STInfo getInstance(Context context, String rid, boolean refresh) {
        return AccountAuth.getStInfo(context, rid, refresh);
    }
}
