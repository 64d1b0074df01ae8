package com.zentafen.android.networklib.model;

/**
 * The code and detail of a failed reply's error.
 */
public class ErrorDetail {
    private final String code;
    private final String message;

    public ErrorDetail(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
