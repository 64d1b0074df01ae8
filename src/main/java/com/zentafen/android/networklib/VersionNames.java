package com.zentafen.android.networklib;

import java.util.HashMap;
import java.util.Map;

/**
 * The host names of the API, auth and CDN servers of a site in the selected environment.
 */
public final class VersionNames {
    /**
     * The label of each environment, by index.
     */
    public static final Map<Integer, String> VERSION_NAME_MAP = new HashMap<>();

    static {
        for (int i = 0; i < ServerConfig.envLabels.size(); i++) {
            VERSION_NAME_MAP.put(i, ServerConfig.envLabels.get(i));
        }
    }

    private static final VersionNames instance = new VersionNames();
    private int environment;

    private VersionNames() {
    }

    public static VersionNames getInstance() {
        return instance;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public String getApiHost(int siteCode) {
        return ServerConfig.getInstance().getSecureHost(environment);
    }

    public String getAuthHost(int siteCode) {
        return ServerConfig.getInstance().getSecureHost(environment);
    }

    public String getCdnHost(int siteCode) {
        return ServerConfig.getInstance().getSecureHost(environment);
    }

    public String getCdnBaseUrl(int siteCode) {
        return "http://" + getCdnHost(siteCode) + "/";
    }
}
