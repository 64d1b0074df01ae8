package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/** One task of a coaching day: what to do (its type names the screen it leads to) and whether it is done. */
public class CoachingTask {
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("isCompleted")
    private boolean isCompleted;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return isCompleted;
    }
}
