package com.zentafen.android.networklib.model.response;

/**
 * The outcome of adding one photo: the server's id of the photo, or the error.
 */
public class AddPhotoResponse {
    private final boolean success;
    private final String id;
    private final AddPhotoError error;

    public AddPhotoResponse(boolean success, String id, AddPhotoError error) {
        this.success = success;
        this.id = id;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public AddPhotoError getError() {
        return error;
    }
}
