package com.zentafen.android.networklib.model.request;

/**
 * One entry of ProfileApi.updateUsers: the member's new first name.
 */
public class UserRegistration {
    private final String firstName;

    public UserRegistration(String firstName) {
        this.firstName = firstName;
    }
}
