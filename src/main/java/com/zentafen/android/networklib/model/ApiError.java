package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error body the server sends with a failed reply.
 */
public class ApiError {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("detail")
    private String detail;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
