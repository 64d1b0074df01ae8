package com.zentafen.android.networklib;

import java.util.Collections;
import java.util.List;

/**
 * The server environments the client can talk to, by index. The only one is the host the member
 * (or the debug menu, a test or the start command) sets: an IP or host name, with or without a
 * port.
 */
public final class ServerConfig {
    public static final int CUSTOM = 0;
    public static final List<String> envLabels = Collections.singletonList("Custom host");

    private static final ServerConfig instance = new ServerConfig();
    private static String customHost = "";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    public static void setCustomHost(String host) {
        customHost = host == null ? "" : host.trim();
    }

    /**
     * The host of the given environment.
     */
    public String getSecureHost(int environment) {
        return customHost;
    }
}
