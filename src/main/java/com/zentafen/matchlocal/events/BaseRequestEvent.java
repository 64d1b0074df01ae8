package com.zentafen.matchlocal.events;

/**
 * Base of the request events: R names the response event that the request layer posts for the
 * reply (built by RequestEvent.createResponseEvent).
 */
public abstract class BaseRequestEvent<R extends BaseResponseEvent> extends RequestEvent<R> {

    protected BaseRequestEvent() {
    }

    /**
     * Whether the request layer may send the request again after a failed attempt.
     */
    public boolean shouldRetry() {
        return true;
    }

    /**
     * The Authorization header value; by default the client's auth token with the client tag.
     */
    public String getAuthorization() {
        return getUrl();
    }

    /**
     * The User-Agent header value; null keeps the client's own.
     */
    public String getUserAgent() {
        return null;
    }

    public boolean requiresAuthentication() {
        return needsAuth();
    }

    /**
     * Whether a failed reply is also handed to the shared error handling.
     */
    public boolean shouldHandleError() {
        return true;
    }
}
