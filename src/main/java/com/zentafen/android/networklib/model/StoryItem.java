/*
 * Holds one story entry, an id and a url, bound from JSON.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryItem implements Serializable {

    /**
     * Expose only has an effect when Gson is built to exclude fields that lack the annotation.
     * Otherwise both fields bind by SerializedName alone.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }


}
