package com.zentafen.android.networklib.model.response;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class PhotoGalleryResponse extends BaseResponse {
    @com.google.gson.annotations.SerializedName("Photos")
    private java.util.List<com.zentafen.android.networklib.model.Photo> photos;

    /** The owner's photos, the primary first. */
    public java.util.List<com.zentafen.android.networklib.model.Photo> getPhotos() {
        return photos == null ? java.util.Collections.emptyList() : photos;
    }
}
