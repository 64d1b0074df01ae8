package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.android.networklib.model.UserActivityEvent;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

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

    /** One application event (install, push received or tapped...) by its tracking code, with its data. */
    @POST("/api/tracking/applicationevents/{trackingCode}")
    Call<String> trackApplicationEvent(@Path("trackingCode") String trackingCode, @Body TrackingPayload eventData);
}
