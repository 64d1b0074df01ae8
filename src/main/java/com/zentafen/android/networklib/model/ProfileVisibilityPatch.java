/*
 * Builds a JSON body shaped like a single JSON Patch operation that replaces the
 * /ProfileVisibility path with the integer passed to the constructor.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

public class ProfileVisibilityPatch {
    @SerializedName("op")
    private String op = "replace";
    @SerializedName("path")
    private String path = "/ProfileVisibility";
    @SerializedName("value")
    private int value;

    public ProfileVisibilityPatch(int value){
        this.value = value;
    }
}
