/*
 * Reports whether the device's active network is connected. It returns false when there is no
 * active network, since getActiveNetworkInfo then returns null.
 */
package com.zentafen.matchlocal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public final class ConnectivityChecker {

    private ConnectivityChecker() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
