/*
 * Reads the session token from the response body, and returns the username, password and
 * remember-me flag from the originating SessionRequestEvent.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.SessionResponse;

public class SessionResponseEvent extends BaseResponseEvent {

    public String getSessionToken() {
        // Without a response, the token is the empty string rather than null.
        if (getResponse() == null) {return "";}
        return ((SessionResponse) getResponse().body()).getToken();
    }

    public String getSessionUsername() {
        // Each of these getters casts getRequestEvent() to SessionRequestEvent.
        return ((SessionRequestEvent)getRequestEvent()).getUsername();
    }

    public String getSessionPassword() {
        return ((SessionRequestEvent)getRequestEvent()).getPassword();
    }

    public boolean isRememberMe() {
        return ((SessionRequestEvent)getRequestEvent()).isRememberMe();
    }

}
