/*
 * Static helpers that rebuild an OkHttp request with one header added, replaced or removed.
 */
package com.zentafen.android.networklib.client;

import okhttp3.Request;

/**
 * Header changes on an OkHttp request; each returns the changed copy.
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    public static Request addHeader(Request request, String name, String value) {
        // addHeader keeps any existing values of the name, so a name can repeat.
        return request.newBuilder().addHeader(name, value).build();
    }

    public static Request setHeader(Request request, String name, String value) {
        // header replaces every existing value of the name.
        return request.newBuilder().header(name, value).build();
    }

    public static Request removeHeader(Request request, String name) {
        return request.newBuilder().removeHeader(name).build();
    }
}
