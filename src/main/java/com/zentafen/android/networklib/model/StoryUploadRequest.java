package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A story upload slot the server opens: its id (confirmed once the content is sent) and the
 * address the video content is sent to.
 */
public class StoryUploadRequest {
    @SerializedName("id")
    private String id;
    @SerializedName("uploadUrl")
    private String uploadUrl;

    public String getId() {
        return id;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
