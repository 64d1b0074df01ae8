/*
 * Base for API request events, each typed by the ResponseEvent subclass that answers it. The type
 * argument is captured through a Guava TypeToken, and the createResponseEvent overloads build that
 * type reflectively and fill it with either the HTTP reply or the failure. Requests can be
 * shallow-copied via clone or copy, and by default report that they need authentication.
 */
package com.zentafen.matchlocal.events;

import com.google.common.reflect.TypeToken;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.client.UserAgent;

import java.lang.reflect.InvocationTargetException;

import retrofit2.Response;

public abstract class RequestEvent<E extends ResponseEvent> implements Cloneable {
    private static final String TAG = "RequestEvent";
    // Resolves the concrete response event type declared by the subclass
    final TypeToken<E> responseType = new TypeToken<E>(getClass()) {
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    protected RequestEvent() {
    }

    @Override
    public String toString() {
        return String.format("%s{needs auth=%b}", getClass().getSimpleName(), Boolean.valueOf(needsAuth()));
    }

    public ResponseEvent<?> createResponseEvent(Response<?> response, RequestEvent request) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The response type needs a public no-argument constructor, otherwise
        // NoSuchMethodException propagates.
        return ((ResponseEvent) responseType.getRawType().getConstructor().newInstance()).withResponse(response, request);
    }

    public ResponseEvent<?> createResponseEvent(Throwable throwable, RequestEvent request) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        return ((ResponseEvent) responseType.getRawType().getConstructor().newInstance()).withError(throwable, request);
    }

    public String getUrl() {
        return UserAgent.appendClientTag(ApiClient.getInstance().getAuthToken());
    }

    public RequestEvent copy() {
        try {
            return (RequestEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean needsAuth() {
        return true;
    }
}
