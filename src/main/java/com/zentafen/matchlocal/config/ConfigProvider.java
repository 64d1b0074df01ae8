package com.zentafen.matchlocal.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the client configuration values the server sends (feature limits, page sizes) under
 * their names, for the features that read them.
 */
public class ConfigProvider {

    private final Map<String, String> values = new HashMap<>();

    public synchronized void update(Map<String, String> newValues) {
        values.putAll(newValues);
    }

    public synchronized String getString(String name, String defaultValue) {
        String value = values.get(name);
        return value != null ? value : defaultValue;
    }

    public synchronized int getInt(String name, int defaultValue) {
        String value = values.get(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException notANumber) {
            return defaultValue;
        }
    }

    public synchronized Map<String, String> getAll() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }
}
