package com.zentafen.android.networklib.model.response;

/**
 * A yes/no reply body as a response result.
 */
public class BooleanResponse extends AttributesResult {
    private final boolean value;

    public BooleanResponse(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
