/*
 * Password change request holding the new password and building its own authorization header.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.log.AppLogger;

import android.util.Base64;

public class ChangePasswordRequestEvent extends BaseRequestEvent<ChangePasswordResponseEvent> {

    private final String newPassword;
    private String username;
    private String password;


    public ChangePasswordRequestEvent(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Must run before getAuthorization; otherwise both parts are null and "null:null" is encoded.
     */
    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Joins username and password with a colon and Base64-encodes the default-charset bytes
     * without line breaks; "a" and "b" become "YTpi".
     */
    @Override
    public String getAuthorization() {

        final String authorization = "APP_AUTH_SCHEME_PLACEHOLDER " +
                Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);

        AppLogger.debug("ChangePasswordRequestEvent", "authorization header created");

        return authorization;
    }
}
