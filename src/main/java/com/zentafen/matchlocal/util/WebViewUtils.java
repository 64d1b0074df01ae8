package com.zentafen.matchlocal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Web view helpers of the rate-card screens (written from their caller).
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Going back inside a web view reloads the last page, which needs a network: without one the
     * screen itself is left instead.
     */
    public static boolean isBackNavigationEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
