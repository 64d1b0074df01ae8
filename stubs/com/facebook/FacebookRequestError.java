/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

public final class FacebookRequestError {
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return new FacebookException(errorMessage);
    }
}
