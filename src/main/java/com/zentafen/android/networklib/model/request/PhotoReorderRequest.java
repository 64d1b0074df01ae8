package com.zentafen.android.networklib.model.request;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class PhotoReorderRequest {
    @com.google.gson.annotations.SerializedName("MainPhotoId")
    private final String mainPhotoId;
    @com.google.gson.annotations.SerializedName("PhotoIds")
    private final java.util.List<String> photoIds;

    /** The main photo (null when the main slot is empty) and the others in order. */
    public PhotoReorderRequest(String mainPhotoId, java.util.List<String> photoIds) {
        this.mainPhotoId = mainPhotoId;
        this.photoIds = photoIds;
    }
}
