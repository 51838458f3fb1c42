/*
 * Reports whether the active network is connected, treating a missing ConnectivityManager or
 * missing active network as offline.
 */
package com.ixsazo.safe360.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the phone has a connected network.
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is false while the network is still connecting, so a half-up link counts as
        // unavailable.
        return info != null && info.isConnected();
    }
}
