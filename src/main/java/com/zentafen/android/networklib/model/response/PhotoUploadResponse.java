package com.zentafen.android.networklib.model.response;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class PhotoUploadResponse extends BaseResponse {
    @com.google.gson.annotations.SerializedName("Success")
    private boolean success;
    @com.google.gson.annotations.SerializedName("PhotoImageId")
    private String photoImageId;
    @com.google.gson.annotations.SerializedName("ErrorCode")
    private String errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getPhotoImageId() {
        return photoImageId;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
