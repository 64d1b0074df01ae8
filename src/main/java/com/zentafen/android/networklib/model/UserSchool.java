package com.zentafen.android.networklib.model;

/**
 * Body of ProfileApi.addUserSchool: the school the member went to at one education level.
 */
public class UserSchool {
    private final int schoolId;
    private final int educationLevel;

    public UserSchool(int schoolId, int educationLevel) {
        this.schoolId = schoolId;
        this.educationLevel = educationLevel;
    }
}
