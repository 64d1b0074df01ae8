/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
