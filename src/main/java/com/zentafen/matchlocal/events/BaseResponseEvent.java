/*
 * Wraps the outcome of one BaseRequestEvent, either a Retrofit Response or a failure, and reads
 * its body as the model a caller asks for. getResponse narrows the stored reply to Response<T>
 * with an unchecked cast. Each body accessor returns null when there is no reply or the body is of
 * another type. Error bodies are parsed with Gson on first use and then cached. hasError treats a
 * missing reply as an error, so a failure recorded through setFailure counts as one.
 */
package com.zentafen.matchlocal.events;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zentafen.android.networklib.model.ResponseStatus;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;

import retrofit2.Response;

/**
 * Base of the response events: the Retrofit reply (or the failure) of one BaseRequestEvent, with
 * its body read as the model the subclass expects.
 */
public abstract class BaseResponseEvent<T> extends ResponseEvent<ProfileUpdateResponse> {
    private static final Gson GSON = new Gson();
    private BaseResponse errorBody;

    public BaseResponseEvent() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Response<T> getResponse() {
        // Unchecked: T is never compared with the real body type, so a wrong T fails only where
        // the body is later used as a T.
        return (Response<T>) super.getResponse();
    }

    public Response<T> getRawResponse() {
        return getResponse();
    }

    @Override
    public ResponseEvent withResponse(Response<?> response, RequestEvent<?> request) {
        // The request must be a BaseRequestEvent; any other RequestEvent fails this cast with a
        // ClassCastException.
        return setResponse(response, (BaseRequestEvent<?>) request);
    }

    public BaseResponseEvent setResponse(Response<?> response, BaseRequestEvent<?> requestEvent) {
        super.withResponse(response, requestEvent);
        return this;
    }

    public BaseResponseEvent setFailure(Throwable throwable, BaseRequestEvent<?> requestEvent) {
        withError(throwable, requestEvent);
        return this;
    }

    public BaseRequestEvent<?> getRequestEvent() {
        return (BaseRequestEvent<?>) getRequest();
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean succeeded() {
        return isSuccessful();
    }

    public boolean hasStatusCode(int code) {
        return matchesStatus(code);
    }

    /**
     * The outcome: the HTTP code (0 when no reply came) and the error message.
     */
    public ResponseStatus getStatus() {
        // The code is 0 when there is no reply, so a network failure reads as status 0 with the
        // error message. A successful reply gets an empty message.
        int code = getResponse() != null ? getResponse().code() : 0;
        return new ResponseStatus(code, isSuccessful() ? "" : getErrorMessage());
    }

    private AttributesResult bodyAsResult() {
        Object body = getResponse() != null ? getResponse().body() : null;
        return body instanceof AttributesResult ? (AttributesResult) body : null;
    }

    public AttributesResult getResult() {
        return bodyAsResult();
    }

    public AttributesResult getResponseData() {
        return bodyAsResult();
    }

    public BaseResponse getBaseResponse() {
        Object body = getResponse() != null ? getResponse().body() : null;
        return body instanceof BaseResponse ? (BaseResponse) body : null;
    }

    /**
     * The error body of a failed reply read as a BaseResponse; an empty one when there is none.
     */
    public BaseResponse getErrorBody() {
        if (errorBody == null) {
            String raw = getResponse() != null ? getRawBody() : null;
            BaseResponse parsed;
            try {
                // Null or empty raw text skips Gson entirely. Malformed JSON makes Gson throw a
                // subtype of JsonParseException, which the catch turns into the same fallback.
                parsed = raw == null || raw.isEmpty() ? null : GSON.fromJson(raw, BaseResponse.class);
            } catch (JsonParseException e) {
                parsed = null;
            }
            // Never returns null: a missing or unreadable body becomes an empty BaseResponse, and
            // it is cached just as a parsed one would be.
            errorBody = parsed != null ? parsed : new BaseResponse();
        }
        return errorBody;
    }

    @Override
    public boolean hasError() {
        // With no reply stored, for example after setFailure, this is true whatever the parent
        // class would report.
        return getResponse() == null || super.hasError();
    }
}
