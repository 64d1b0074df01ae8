package com.zentafen.matchlocal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zentafen.matchlocal.network.ConnectivityChecker;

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
        return ConnectivityChecker.isOnline(context);
    }

    /** Opens the web page in the member's browser (the profile review's link). */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
