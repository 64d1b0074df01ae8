package com.zentafen.android.networklib.model;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class PhotoUpdate {
    private final String op = "replace";
    private final String path;
    private final String value;

    /** A patch of one field of the photo ("/caption"). */
    public PhotoUpdate(String path, String value) {
        this.path = path;
        this.value = value;
    }
}
