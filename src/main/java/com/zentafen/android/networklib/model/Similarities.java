/*
 * Groups a Self section and a Seek section with a list of community ids, giving the two sections
 * to callers through getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Similarities implements Serializable{
    /**
     * No default is set, so self and seek stay null when their keys are missing from the JSON.
     */
    @SerializedName("self")
    private Self self;
    @SerializedName("seek")
    private Seek seek;
    @SerializedName("communityIds")
    private List<Integer> communityIds = new ArrayList<>();

    public Self getSelf() {
        return self;
    }

    public Seek getSeek() {
        return seek;
    }

}
