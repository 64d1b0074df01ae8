/*
 * Stores one process-wide boolean, set through setEnabled.
 */
package com.zentafen.matchlocal.analytics;

public class FlagHolder {

    private static boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
