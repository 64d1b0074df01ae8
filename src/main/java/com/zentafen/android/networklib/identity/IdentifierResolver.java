package com.zentafen.android.networklib.identity;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.ServerEnvironment;
import com.zentafen.android.networklib.display.SharedPreferenceHelper;

public class IdentifierResolver {

    public static String getBannerId(Context context) {
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            String bannerId = SharedPreferenceHelper.getInstance(context).getString("banner_id");
            if (!TextUtils.isEmpty(bannerId)) {
                return bannerId;
            }
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getBannerId();
    }

    public static String getTrackingId(Context context) {
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            String trackingId = SharedPreferenceHelper.getInstance(context).getString("tracking_id");
            if (!TextUtils.isEmpty(trackingId)) {
                return trackingId;
            }
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getTrackingId();
    }

    public static String getDefaultId() {
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getDefaultId();
    }
}
