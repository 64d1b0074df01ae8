/*
 * Stores a chosen environment number in a private SharedPreferences file and turns it into a base
 * URL by asking ServerConfig for that environment's secure host. Until setEnvironment has been
 * called, getEnvironment falls back to 0.
 */
package com.zentafen.android.networklib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.android.networklib.ServerConfig;

public class EnvironmentConfig {

	public static int getEnvironment(Context context) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt("ENVIRONMENT", 0);
	}

	public static void setEnvironment(Context context, int environment) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ENVIRONMENT", environment);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getEnvironment already sees the new value.
		editor.apply();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.zentafen.mobile.env.preferences", Context.MODE_PRIVATE);
	}

    private static synchronized String getHostName(Context context) {
        return ServerConfig.getInstance().getSecureHost(getEnvironment(context));
    }

    public static synchronized String getBaseUrl(Context context) {
        return "https://" + getHostName(context) + "/";
    }
}
