/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
