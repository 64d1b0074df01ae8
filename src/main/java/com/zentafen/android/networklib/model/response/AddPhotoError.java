package com.zentafen.android.networklib.model.response;

/**
 * Why the server did not add a photo (the error code of the upload reply).
 */
public enum AddPhotoError {
    DuplicatePhoto, PhotoCollectionFull, FailedToFetchPhotoUrl, FailedToAddCaption, BadPhoto, Unknown;

    /** The error of a code; an unknown code is Unknown. */
    public static AddPhotoError of(String code) {
        for (AddPhotoError error : values()) {
            if (error.name().equals(code)) {
                return error;
            }
        }
        return Unknown;
    }
}
