/*
 * Response event for app event tracking whose base response is rebuilt from the raw call each time
 * it is asked for.
 */
package com.zentafen.matchlocal.events;

import android.util.Log;

import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * The body from getResponse().body() is treated as a plain String and wrapped, not parsed.
 */
public class ApplicationEventTrackingResponseEvent extends BaseResponseEvent {

    public ApplicationEventTrackingResponseEvent() {
        Log.d("log", "ApplicationEventTrackingResponseEvent zero arg constructor");
    }

    /**
     * Builds a new wrapper on every call and gives null when no response exists; a body that is
     * not a String throws ClassCastException.
     */
    @Override
    public BaseResponse getBaseResponse() {
        return getResponse() != null ? new ApplicationTrackingResult((String) getResponse().body()) : null;
    }

    public static class ApplicationTrackingResult extends BaseResponse {

        private final String result;

        public ApplicationTrackingResult(String result) {
            this.result = result;
        }

        /**
         * Appends the wrapped body text after the parent's own text.
         */
        @Override
        public String toString() {
            return String.format("%s ApplicationTrackingResult{mResult='%s'}", super.toString(), result);
        }
    }
}
