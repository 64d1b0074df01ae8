package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" block of a reply body: a code, a message for the member and, for some codes, a link.
 */
public class MatchError {
    @SerializedName("code")
    private int errorCode;
    @SerializedName("message")
    private String errorMessage;
    @SerializedName("link")
    private String errorLink;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorLink() {
        return errorLink;
    }
}
