/*
 * Static state shared by the whole process and read through getters: the site code, three int
 * settings, boolean switches and a session id made once when the class is initialized.
 */
package com.zentafen.android.networklib.display;

import java.util.UUID;

/**
 * The app's remote settings for the current site: the site code and the site's feature switches.
 * Until the server sends them, every switch is off and the site is the main site (code 1).
 */
public final class RemoteConfig {
    /**
     * Public and non-final, so any code can assign it directly; getSiteCode and isSiteCode1 read
     * its current value on each call.
     */
    public static int siteCode = 1;
    /**
     * The int settings start at 0 and the boolean ones at false, and their getters return them
     * unchanged.
     */
    private static int mode = 0;
    private static int regionType = 0;
    private static int locationVariant = 0;
    private static boolean configured = false;
    private static boolean enabled = false;
    private static boolean featureEnabled = false;
    private static boolean showRegionFields = false;
    private static boolean educationEnabled = false;
    private static boolean freeMessagingEnabled = false;
    private static boolean maritalFilterEnabled = false;
    private static boolean maritalAnswerFilterEnabled = false;
    private static boolean hideMaritalAnswer = false;
    /**
     * Generated by UUID.randomUUID at class initialization; being static final, it changes only
     * when the process starts again.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    private RemoteConfig() {
    }

    public static int getSiteCode() {
        return siteCode;
    }

    public static boolean isSiteCode1() {
        // True only while siteCode is exactly 1; the default of 1 keeps this true until siteCode
        // is assigned another value.
        return siteCode == 1;
    }

    public static int getMode() {
        return mode;
    }

    public static int getRegionType() {
        return regionType;
    }

    public static int getLocationVariant() {
        return locationVariant;
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static boolean getShowRegionFields() {
        return showRegionFields;
    }

    public static boolean isEducationEnabled() {
        return educationEnabled;
    }

    public static boolean isFreeMessagingEnabled() {
        return freeMessagingEnabled;
    }

    public static boolean isMaritalFilterEnabled() {
        return maritalFilterEnabled;
    }

    public static boolean isMaritalAnswerFilterEnabled() {
        return maritalAnswerFilterEnabled;
    }

    public static boolean shouldHideMaritalAnswer() {
        return hideMaritalAnswer;
    }

    /**
     * One id per run of the app.
     */
    public static String getSessionId() {
        return sessionId;
    }
}
