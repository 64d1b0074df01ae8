/*
 * Base of the reply bodies whose JSON may carry an error object, which Gson parses into the field
 * that subclasses share.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MatchError;

/**
 * Reply body with the shared "error" block.
 */
public class BaseResponse extends AttributesResult {
    @SerializedName("error")
    protected MatchError error;

    public MatchError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints only the error's message, or null when there is no error.
        return "BaseResponse{error=" + (error != null ? error.getErrorMessage() : null) + "}";
    }
}
