package com.zentafen.matchlocal.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Utility;

/**
 * Reads the signed-in member's own Graph object ("me") with the given parameters, such as the
 * fields to return, and hands it to the callback on the main thread.
 */
public final class FacebookGraphRequest {

    private FacebookGraphRequest() {
    }

    /**
     * The token must be the current access token's; any other token is sent as none, and the
     * Graph answers with an error.
     */
    public static void request(String accessToken, final Utility.GraphMeRequestWithCacheCallback callback, Bundle parameters) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        AccessToken token = current != null && current.getToken().equals(accessToken) ? current : null;
        new GraphRequest(token, "me", parameters, HttpMethod.GET, response -> {
            if (response.getError() != null) {
                callback.onFailure(response.getError().getException());
            } else {
                callback.onSuccess(response.getJSONObject());
            }
        }).executeAsync();
    }
}
