/*
 * Handles the install referrer broadcast. It stores the raw referrer, extracts banner and tracking
 * ids from it, records an install screen, hands the intent to AppsFlyer and schedules alarms.
 * Which keys are extracted depends on FeatureToggle.hasAnyToggle() and on whether the referrer
 * contains af_sub4. Every value goes to SharedPrefsManager under a fixed key.
 */
package com.zentafen.matchlocal.appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.pushnotifications.AlarmScheduler;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * URL-decodes the referrer and returns the text after the first prefix, stopping one character
     * before the postfix so the separator is dropped. For example,
     * "utm_medium=banner&utm_campaign=x" with prefix "utm_medium=" gives preIndex 11. The postfix
     * "utm_" is found at 7 in the remainder, so the result is substring(11, 17), which is
     * "banner". A missing postfix, or one at offset 0, yields the whole remainder. A missing
     * prefix or a malformed escape yields "".
     */
    public static String extractParam(String referrer, String prefix, String postfix) {
        String value = "";
        try {
            String referrerDecode = URLDecoder.decode(referrer, "UTF-8");
            if (referrerDecode.contains(prefix)) {
                int preIndex = referrerDecode.indexOf(prefix) + prefix.length();
                value = referrerDecode.substring(preIndex, referrerDecode.length());
                int postIndex = value.indexOf(postfix);
                postIndex = postIndex - 1 < 0 ? value.length() : postIndex - 1;
                value = referrerDecode.substring(preIndex, preIndex + postIndex);
            }

        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Play store referrer is fetched as a string with utm parameters.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");

        if (referrer != null) {
            saveInstallParam(context, "referrer", referrer);
            if (FeatureToggle.hasAnyToggle()) {
                // Cutting the last character leaves "af_sub4", so the check matches even without
                // the equals sign.
                String prefix = "af_sub4=".substring(0, "af_sub4=".length() - 1);
                if (referrer.contains(prefix)) {
                    saveInstallParam(context, "tracking_id", extractParam(referrer, "af_sub4=", "af_sub5="));
                    saveInstallParam(context, "banner_id", extractParam(referrer, "af_sub5=", "af_siteid"));
                } else {
                    saveInstallParam(context, "banner_id", extractParam(referrer, "utm_medium=", "utm_"));
                    saveInstallParam(context, "tracking_id", extractParam(referrer, "utm_campaign=", "utm_"));
                }
            } else {
                saveInstallParam(context, "banner_id", extractParam(referrer, "utm_medium=", "utm_"));
                saveInstallParam(context, "tracking_id", extractParam(referrer, "utm_campaign=", "utm_"));
            }
        }

        // These three steps run whether or not a referrer was present.
        AnalyticsTracker2.trackScreen("_MatchAppInstall");
        forwardToAppsFlyer(context, intent);
        AlarmScheduler.scheduleAlarms(context);
    }

    private void saveInstallParam(Context context, String key, String value) {
        // extractParam never returns null, so an empty id is still stored as "".
        if (context != null && value != null) {
            try {
                SharedPrefsManager.getInstance(context).putString(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void forwardToAppsFlyer(Context context, Intent intent) {
        try {
            //Forward to apps flyer.
            AppsFlyerLib af = new AppsFlyerLib();
            af.onReceive(context, intent);
        } catch (Exception ex) {
            //Don't crash
        }
    }
}
