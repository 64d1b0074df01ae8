/*
 * Holds a page of stories: a total count and the list of StoryItem entries, both bound by Gson.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserStories implements Serializable {

    @Expose
    @SerializedName("totalItems")
    private int totalItems;

    /**
     * Set to null on purpose, unlike the empty lists in other models, so getItems returns null
     * when the key is absent. Callers must check for null before iterating.
     */
    @Expose
    @SerializedName("items")
    private List<StoryItem> items = null;


    public int getTotalItems() {
        return totalItems;
    }

    public List<StoryItem> getItems() {
        return items;
    }
}
