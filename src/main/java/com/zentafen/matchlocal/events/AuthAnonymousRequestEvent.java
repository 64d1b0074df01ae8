package com.zentafen.matchlocal.events;

/**
 * Asks the server for an anonymous session, which signs the requests made before the member has
 * an account (registration); answered by AuthAnonymousResponseEvent.
 */
public class AuthAnonymousRequestEvent extends BaseRequestEvent<AuthAnonymousResponseEvent> {

    @Override
    public boolean requiresAuthentication() {
        return false;
    }
}
