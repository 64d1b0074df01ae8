package com.zentafen.android.networklib.model.search;

/**
 * One profile of the one-push search (the mixer's cards). type is the card kind the mixer stamps
 * on it: 0 for a profile, 101 and 102 for its ad cards (user id "MIXER_AD").
 */
public class SearchProfile2 {
    private String userId;
    private String handle;
    private int age;
    private String location;
    private String primaryPhotoUri;
    private int type;
    private boolean isOnline;

    public String getUserId() {
        return userId;
    }

    public String getHandle() {
        return handle;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getPrimaryPhotoUri() {
        return primaryPhotoUri;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
