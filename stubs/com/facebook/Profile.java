/*
 * Stand-in for com.facebook.Profile of the Facebook SDK (see FacebookAccountStandIn): the profile
 * of the account the current access token was issued for.
 */
package com.facebook;

import org.json.JSONObject;

public final class Profile {
    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        JSONObject account = token == null ? null : FacebookAccountStandIn.accountForToken(token.getToken());
        return account == null ? null : new Profile(account.optString("id"), account.optString("name"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
