/*
 * Response to a login call that reads the body as a LoginResponse to get the current user.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.LoginResponse;

public class LoginResponseEvent extends BaseResponseEvent {

    /**
     * Needs both a successful call and a non-null user.
     */
    public boolean isLoggedIn() {
        return (isSuccessful() && getUser() != null);
    }

    public CurrentUser getUser() {
        if (getResponse() != null) {
            LoginResponse loginResponse = (LoginResponse) getResponse().body();
            return loginResponse != null ? loginResponse.getUser() : null;
        }
        return null;
    }
}
