// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android, not served on the registries this
// build reaches): there is no crash-report backend here, so the calls the app makes write to the
// Android log instead of uploading.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
