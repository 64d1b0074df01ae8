package com.zentafen.android.networklib.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag a profile carries ("Dog lover", ...).
 */
public class ProfileTag implements Serializable {

    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
