package com.zentafen.matchlocal.events;

/**
 * Asks the server for a session token with the member's email and password. When rememberMe is
 * set the credentials are stored for the next start.
 */
public class SessionRequestEvent extends BaseRequestEvent<SessionResponseEvent> {

    private final String username;
    private final String password;
    private final boolean rememberMe;

    /**
     * A session request without credentials.
     */
    public SessionRequestEvent() {
        this(null, null, false);
    }

    public SessionRequestEvent(String username, String password, boolean rememberMe) {
        this.username = username;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    /**
     * The credentials are the authentication; no token is needed yet.
     */
    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
