/*
 * Returns the raw response body cast to RegisterUserResponse, reading getResponse directly rather
 * than getResult.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.RegisterUserResponse;

public class RegisterResponseEvent extends BaseResponseEvent {

    public RegisterUserResponse getRegistrationData() {
        return (RegisterUserResponse) getResponse().body();
    }
}
