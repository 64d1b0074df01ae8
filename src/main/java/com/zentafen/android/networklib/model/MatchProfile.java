package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member shown as a sample profile ("wow" profiles of the onboarding): who they are, and whether
 * the viewer keeps them selected.
 */
public class MatchProfile {
    @SerializedName("UserId")
    private String id;
    @SerializedName("Handle")
    private String name;
    @SerializedName("Age")
    private int age;
    @SerializedName("Location")
    private String location;
    @SerializedName("PhotoUrl")
    private String photoUrl;

    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
