package com.zentafen.android.networklib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection as a status code: 0 when a network is connected, 1 when none is.
 */
public final class ConnectionUtils {

    private ConnectionUtils() {
    }

    public static int getConnectionStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected() ? 0 : 1;
    }
}
