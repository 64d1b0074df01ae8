package com.zentafen.android.networklib.model.response;

/**
 * Lets a call still get a typed result carrying only the shared BaseResponse fields.
 */
public class EmptyResponse extends BaseResponse {
    // Response that carries no fields of its own
}
