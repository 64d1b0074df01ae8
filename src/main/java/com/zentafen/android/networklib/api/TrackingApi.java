package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.UserActivityEvent;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the Tracking endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface TrackingApi {

    /**
     * Sends a batch of numbered user-activity events (page views, user actions, information).
     */
    @POST("api/tracking/useractivity")
    Single<ResponseBody> sendUserActivityEvents(@Body List<UserActivityEvent> events);
}
