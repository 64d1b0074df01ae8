/*
 * Holds three boolean flags, for age, height and gender, plus a list of profile attributes, bound
 * from JSON by Gson and exposed read-only through getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Seek implements Serializable{
    @SerializedName("age")
    private boolean age;
    @SerializedName("height")
    private boolean height;
    @SerializedName("gender")
    private boolean gender;
    /**
     * Starts as an empty list, so it is not null when the key is absent from the JSON, though an
     * explicit JSON null still replaces it.
     */
    @SerializedName("attributes")
    private List<ProfileAttribute> attributes = new ArrayList<>();


    public boolean getAge() {
        return age;
    }

    public boolean getHeight() {
        return height;
    }

    public boolean getGender() {
        return gender;
    }

    public List<ProfileAttribute> getAttributes() {
        return attributes;
    }

}
