/*
 * A smaller counterpart of Seek, holding only a height flag and a list of profile attributes,
 * filled by Gson and read through getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Self implements Serializable{
    @SerializedName("height")
    private boolean height;
    /**
     * Defaults to an empty list when the key is missing, so callers can iterate it without a null
     * check in that case.
     */
    @SerializedName("attributes")
    private List<ProfileAttribute> attributes = new ArrayList<>();

    public boolean getHeight() {
        return height;
    }

    public List<ProfileAttribute> getAttributes() {
        return attributes;
    }
}
