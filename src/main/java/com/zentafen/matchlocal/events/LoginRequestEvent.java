/*
 * Login request holding a username, password and remember-me flag; it opts out of retry and
 * authorizes with the current session token.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.client.UserAgent;

public class LoginRequestEvent extends BaseRequestEvent<LoginResponseEvent> {

    private final String username;
    private final String password;
    private final boolean rememberMe;

    public LoginRequestEvent(String username, String password, boolean rememberMe) {
        this.username = username;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    /**
     * Fixed at false, overriding the base request's retry answer.
     */
    @Override
    public boolean shouldRetry() {
        return false;
    }

    /**
     * Uses the session token from the ApiClient singleton, passed through
     * UserAgent.appendClientTag, not the username and password held here.
     */
    @Override
    public String getAuthorization() {
        return UserAgent.appendClientTag(ApiClient.getInstance().getSessionToken());
    }
}
