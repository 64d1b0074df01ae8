/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The Facebook account signed in on this device (what the Facebook app would hold): its Graph
 * fields as a JSON object with at least "id". Tokens issued at sign-in map back to the account.
 */
public final class FacebookAccountStandIn {
    private static JSONObject deviceAccount;
    private static final Map<String, JSONObject> accountsByToken = new HashMap<>();

    private FacebookAccountStandIn() {
    }

    public static synchronized void setDeviceAccount(JSONObject account) {
        deviceAccount = account;
    }

    public static synchronized JSONObject getDeviceAccount() {
        return deviceAccount;
    }

    public static synchronized String issueToken(JSONObject account) {
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        return token;
    }

    static synchronized JSONObject accountForToken(String token) {
        return token == null ? null : accountsByToken.get(token);
    }

    public static synchronized void reset() {
        deviceAccount = null;
        accountsByToken.clear();
        AccessToken.setCurrentAccessToken(null);
    }
}
