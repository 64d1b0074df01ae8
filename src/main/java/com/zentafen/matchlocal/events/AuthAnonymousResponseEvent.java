package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AuthAnonymousResponse;

/**
 * The reply to AuthAnonymousRequestEvent: the token of the visitor's session.
 */
public class AuthAnonymousResponseEvent extends BaseResponseEvent {

    /**
     * Null when the request failed.
     */
    public String getToken() {
        Object body = getResponse() != null ? getResponse().body() : null;
        return body instanceof AuthAnonymousResponse ? ((AuthAnonymousResponse) body).getToken() : null;
    }
}
