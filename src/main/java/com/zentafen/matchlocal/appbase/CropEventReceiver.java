/*
 * Broadcast receiver that turns the image cropper's rotate-left and rotate-right broadcast actions
 * into a debug log line and an analytics event. Any other action fails both checks and does
 * nothing.
 */
package com.zentafen.matchlocal.appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.log.AppLogger;

public class CropEventReceiver extends BroadcastReceiver {

    private static final String logTag = CropEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared against literal action strings, so they must match exactly what
        // the cropper broadcasts.
        if (intent.getAction().equals("com.soundcloud.android.crop.ROTATE_LEFT_EVENT")) {
            AppLogger.d(logTag, "received broadcast event: com.soundcloud.android.crop.ROTATE_LEFT_EVENT");
            AnalyticsTracker2.trackEvent("_Cropper_Rotate_Left");
        } else if (intent.getAction().equals("com.soundcloud.android.crop.ROTATE_RIGHT_EVENT")) {
            AppLogger.d(logTag, "received broadcast event: com.soundcloud.android.crop.ROTATE_RIGHT_EVENT");
            AnalyticsTracker2.trackEvent("_Cropper_Rotate_Right");
        }
    }

}
