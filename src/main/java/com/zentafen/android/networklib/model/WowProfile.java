/*
 * Describes one profile returned with a search algorithm id, plus a selectedLocal flag that the
 * client sets itself and that is not read from any declared JSON key.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WowProfile implements Serializable {

    /**
     * The JSON keys are capitalised, so the SerializedName values must match them exactly. For
     * example, SearchAlgorithmID ends in an uppercase ID.
     */
    @Expose
    @SerializedName("Age")
    private int age;
    @Expose
    @SerializedName("Handle")
    private String handle;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("Location")
    private String location;
    @Expose
    @SerializedName("OnlineNow")
    private boolean onlineNow;
    @Expose
    @SerializedName("UserId")
    private int userId;

    @Expose
    @SerializedName("SearchAlgorithmID")
    private int searchAlgorithmId;

    /**
     * Has no Expose or SerializedName, so a Gson instance that requires Expose skips it. It starts
     * false and changes only through setSelectedLocal. It is still written out by Java
     * serialization.
     */
    private boolean selectedLocal;

    public int getAge() {
        return age;
    }

    public String getHandle() {
        return handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public boolean getOnlineNow() {
        return onlineNow;
    }

    public int getUserId() {
        return userId;
    }

    public int getSearchAlgorithmId() {
        return searchAlgorithmId;
    }

    public boolean getSelectedLocal() {
        return selectedLocal;
    }

    public void setSelectedLocal(boolean selectedLocal) {
        this.selectedLocal = selectedLocal;
    }

    /**
     * Prints only selectedLocal, age, handle, onlineNow and imageUrl. The location, userId and
     * searchAlgorithmId fields are left out, and onlineNow is wrapped in quotes even though it is
     * a boolean.
     */
    @Override
    public String toString() {
        return "WowProfile{" +
                "selectedLocal=" + selectedLocal +
                ", age=" + age +
                ", handle='" + handle + '\'' +
                ", onlineNow='" + onlineNow + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
