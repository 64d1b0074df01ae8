/*
 * Reads a reply's capitalised "Photos" key into a list of ProfilePhoto.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ProfilePhoto;

import java.util.ArrayList;

/**
 * A member's photos, the primary first.
 */
public class PhotoListResponse extends BaseResponse {
    @SerializedName("Photos")
    private ArrayList<ProfilePhoto> photos;

    public ArrayList<ProfilePhoto> getPhotos() {
        // Without a list, each call returns a new empty one, so additions to it are lost.
        return photos == null ? new ArrayList<>() : photos;
    }
}
