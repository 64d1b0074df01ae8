/*
 * Collects device, app and user identifiers into the parameter map for network requests.
 * buildRequestParams fills a RequestParams from the caller's app key, user id and locale. It then
 * adds the carrier name, Android ID, tracking and banner ids from IdentifierResolver, device
 * model, OS version, app version, the stored advertiser id and the previous user id, and returns
 * the result of toMap. Several lookups catch their exceptions and fall back to "unknown", an empty
 * string or null, so one missing value does not stop the map from being built.
 */
package com.zentafen.android.networklib.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.SharedPreferenceHelper;
import com.zentafen.android.networklib.logging.NetworkLogger;
import com.zentafen.android.networklib.model.RequestParams;

import java.util.Map;

public class DeviceInfo {

    /*
    * @return returns the name of carrier/network operator
    * @param context, context
    */
    private static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        // Only a null name becomes "unknown"; an empty name is returned as is.
        return carrierName == null ? "unknown" : carrierName;
    }

    /*
    * @return returns the device ID
    * @param context, context
    */
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty covers both a null and an empty ID.
        return TextUtils.isEmpty(androidId) ? "unknown" : androidId;
    }

    /*
    * @return returns the current App version
    * @param context, context
    */
    public static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            // Any exception, such as the package not being found, leaves the empty string as the
            // result.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception exception) {
            NetworkLogger.debug("DeviceHelper", "getVersion exception: " + exception);
        }
        return appVersion;
    }

    /*
    * @return returns the advertiser ID
    * @param context, context
    */
    private static String getAdvertiserId(Context context) {
        String advertiserId = "";
        try {
            // Reads the value saved by setAdvertiserId under the same "advertiser_id" key; on an
            // exception the result stays empty.
            advertiserId = SharedPreferenceHelper.getInstance(context)
                    .getString("advertiser_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertiserId;
    }

    /*
    * @return returns the OS version
    */
    public static String getOsVersion() {
        String osVer = Build.VERSION.RELEASE;
        // Matching ignores case and rewrites only the listed letters and "9". For example, "O"
        // becomes "8.1.0", while a value such as "11" is returned unchanged.
        if (osVer.equalsIgnoreCase("L")) {
            osVer = "5.0.0"; // LOLLIPOP
        } else if (osVer.equalsIgnoreCase("M")) {
            osVer = "6.0.0"; // MARSHMALLOW
        } else if (osVer.equalsIgnoreCase("N")) {
            osVer = "7.0.0"; // NOUGAT
        } else if (osVer.equalsIgnoreCase("O")) {
            osVer = "8.1.0"; // OREO
        } else if (osVer.equalsIgnoreCase("P") || osVer.equalsIgnoreCase("9")) {
            osVer = "9.0.0"; // PIE
        } else if (osVer.equalsIgnoreCase("Q")) {
            osVer = "10.0.0"; // Q
        }

        return osVer;
    }

    /*
    * @return returns the app version name
    * @param context, context
    */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Same lookup as getAppVersion; both return an empty string on failure.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception exception) {
            NetworkLogger.debug("DeviceHelper", "getVersion exception: " + exception);
        }
        return versionName;
    }


    /*
    * Sets the advertiser ID
    *
    * @param context, context
    * @param advertiserId, the value to be persisted
    */
    public static void setAdvertiserId(Context context, String advertiserId) {
        try {
            SharedPreferenceHelper.getInstance(context).putString("advertiser_id",
                    advertiserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> buildRequestParams(Context context, String appKey, String user_id, String locale) {
        RequestParams params = new RequestParams();
        params.setAppKey(appKey);
        params.setUserId(user_id);
        params.setLocale(locale);
        params.setCarrierName(getCarrierName(context));
        params.setAndroidId(getAndroidId(context));
        // Tracking and banner ids share one try block, so an exception while resolving the
        // tracking id also leaves the banner id unset.
        try {
            params.setTrackingId(IdentifierResolver.getTrackingId(context));
            params.setBannerId(IdentifierResolver.getBannerId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setDeviceModel(Build.MODEL);
        params.setOsVersion(getOsVersion());
        params.setAppVersion(getAppVersion(context));
        params.setAdvertiserId(getAdvertiserId(context));
        // Null when no previous user id has been stored.
        params.setPreviousUserId(getPreviousUserId(context));

        return params.toMap();
    }

    private static String getPreviousUserId(Context context) {
        // Same preferences file that CredentialStore uses, read under its own key.
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
        String prevUserId = prefs.getString("com.zentafen.app.previous.user.id", null);
        return prevUserId;
    }
}
