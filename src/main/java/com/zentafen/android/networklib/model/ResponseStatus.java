package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A code and message: the status block of a reply body, or the outcome of a request.
 */
public class ResponseStatus {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public ResponseStatus() {
    }

    public ResponseStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True unless the code is an HTTP success (2xx).
     */
    public boolean hasError() {
        return code < 200 || code > 299;
    }
}
