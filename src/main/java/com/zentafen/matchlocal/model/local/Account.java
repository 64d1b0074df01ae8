package com.zentafen.matchlocal.model.local;

/**
 * The signed-in member as the store sees it: who owns the purchases. Empty until a session sets
 * the user id.
 */
public class Account {

    private String userId;

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized boolean isSignedIn() {
        return userId != null && !userId.isEmpty();
    }
}
