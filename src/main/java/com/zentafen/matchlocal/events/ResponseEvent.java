/*
 * Holds the outcome of one API call: a Retrofit reply, or the Throwable raised when none arrived,
 * plus the originating request. withResponse and withError each set one and clear the other.
 * Success, the body model, its status and an error message are derived from these; the error body
 * is read once, cached, and parsed with Gson into a cached ApiError.
 */
package com.zentafen.matchlocal.events;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.zentafen.android.networklib.model.ApiError;
import com.zentafen.android.networklib.model.ResponseStatus;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class ResponseEvent<RESULT extends ProfileUpdateResponse> {
    private RequestEvent request;
    private static Gson gson = new GsonBuilder().create();
    private Response<RESULT> response;
    private Throwable throwable;
    private String responseBody;
    private ApiError errorModel;

    public RequestEvent getRequest() {
        return this.request;
    }

    /**
     * The failure when no reply came (server down, no network), else null.
     */
    public Throwable getFailure() {
        return this.throwable;
    }

    public Response<?> getResponse() {
        return this.response;
    }

    public ProfileUpdateResponse getResponseModel() {
        // Null when there is no reply or body, or the body is not a ProfileUpdateResponse.
        return (getResponse() == null || getResponse().body() == null || !(getResponse().body() instanceof ProfileUpdateResponse)) ? null : (ProfileUpdateResponse) getResponse().body();
    }

    public boolean isSuccess() {
        // Retrofit counts codes 200 to 299 as successful; after withError the response is null, so
        // this is false.
        return getResponse() != null && getResponse().isSuccessful();
    }

    public ResponseStatus getResponseStatus() {
        return hasResponseData() ? getResponseModel().getStatus() : null;
    }

    public boolean isEmptySuccess() {
        // True for a 2xx reply whose body has no model or no status.
        return isSuccess() && !hasResponseData();
    }

    public ResponseEvent() {
        this.responseBody = null;
        this.errorModel = null;
    }

    @Override
    public String toString() {
        if (isSuccess()) {
            return String.format("%s, %s\n", new Object[]{this.request, getResponse()});
        }
        return String.format("%s, %s, %s\n", new Object[]{this.request, getResponse(), getErrorMessage()});
    }

    public ResponseEvent withResponse(Response<?> response, RequestEvent<?> request) {
        this.response = (Response<RESULT>) response;
        this.request = request;
        this.throwable = null;
        return this;
    }

    public ResponseEvent withError(Throwable throwable, RequestEvent<?> request) {
        this.throwable = throwable;
        this.request = request;
        this.response = null;
        return this;
    }

    public String getErrorMessage() {
        // On failure the order is: throwable message, then the HTTP message if no ApiError parses,
        // then the ApiError message, then its detail; on success a body status supplies the
        // message. Otherwise an empty string.
        if (!isSuccess()) {
            if (this.throwable != null) {
                return this.throwable.getLocalizedMessage();
            }
            // Gson returns null for a null body, so a reply without an error body reaches this
            // fallback.
            if (!hasError()) {
                return getResponse().message();
            }
            if (getError().getMessage() != null) {
                return getError().getMessage();
            }
            if (getError().getDetail() != null) {
                return getError().getDetail();
            }
        } else if (hasResponseData()) {
            if (hasData()) {
                return getResponseModel().getStatus().getMessage();
            }
            if (hasError()) {
                if (getError().getMessage() != null) {
                    return getError().getMessage();
                }
                if (getError().getDetail() != null) {
                    return getError().getDetail();
                }
            }
        }
        return "";
    }

    public int getErrorCode() {
        // 0 means no status is present.
        if (!hasResponseData()) {
            return 0;
        }
        return getResponseStatus().getCode();
    }

    private boolean hasData() {
        return (getResponseModel() == null || getResponseModel().getStatus() == null) ? false : true;
    }

    public boolean hasResponseData() {
        return hasData();
    }

    /**
     * Compares the raw HTTP code, e.g. matchesStatus(404) is true only for a 404 reply.
     */
    boolean matchesStatus(int code) {
        return getResponse() != null && getResponse().code() == code;
    }

    private ResponseBody getResponseBody() {
        return getResponse().errorBody();
    }

    /**
     * OkHttp response bodies can be read only once, hence the cache; an IOException returns an
     * empty string uncached, and a null error body leaves the cache null.
     */
    String getRawBody() {
        if (this.responseBody == null) {
            try {
                if (getResponseBody() != null) {
                    this.responseBody = getResponseBody().string();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                return "";
            }
        }
        return this.responseBody;
    }

    public ApiError getError() {
        // A parse failure or null body leaves the cache null, so parsing is retried on the next
        // call.
        if (this.errorModel == null) {
            try {
                this.errorModel = (ApiError) gson.fromJson(getRawBody(), ApiError.class);
            } catch (JsonParseException exception) {
                return null;
            }
        }
        return this.errorModel;
    }

    public boolean hasError() {
        return getError() != null;
    }
}
