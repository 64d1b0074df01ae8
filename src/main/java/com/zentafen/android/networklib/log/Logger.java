/*
 * Static wrapper that sends debug and error messages to Android's Log under the caller's own tag.
 */
package com.zentafen.android.networklib.log;

import android.util.Log;

/**
 * The network library's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
