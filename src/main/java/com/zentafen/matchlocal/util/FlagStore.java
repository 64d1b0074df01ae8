/*
 * Keeps named Boolean flags in one static HashMap shared across the process; putFlag adds or
 * overwrites, and null values are stored as given.
 */
package com.zentafen.matchlocal.util;

import java.util.HashMap;

public final class FlagStore {
    public static final String TAG = "FlagStore";
    private static HashMap<String, Boolean> flags = new HashMap<>();

    private FlagStore() {
    }

    public static void putFlag(String flag, Boolean value) {
        flags.put(flag, value);
    }
}
