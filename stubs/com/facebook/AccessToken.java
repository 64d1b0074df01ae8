/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;

    public AccessToken(String accessToken, String applicationId, String userId,
            java.util.Collection<String> permissions, java.util.Collection<String> declinedPermissions) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.<String>emptySet() : new HashSet<>(permissions);
        this.declinedPermissions = declinedPermissions == null ? Collections.<String>emptySet() : new HashSet<>(declinedPermissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return Collections.unmodifiableSet(permissions);
    }

    public Set<String> getDeclinedPermissions() {
        return Collections.unmodifiableSet(declinedPermissions);
    }
}
