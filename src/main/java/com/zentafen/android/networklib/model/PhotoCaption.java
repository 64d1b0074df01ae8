/*
 * Holds a photo's caption text together with its approval flag and a status string, read by Gson
 * from the keys IsApproved, Status and Text. It must stay Serializable because Photo holds one and
 * is itself serialized.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoCaption implements Serializable{

    @SerializedName("IsApproved")
    private boolean approved;

    @SerializedName("Status")
    private String status;

    @SerializedName("Text")
    private String text;

    @Override
    public String toString() {
        return "PhotoCaption{" +
                "approved=" + approved +
                ", status='" + status + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
