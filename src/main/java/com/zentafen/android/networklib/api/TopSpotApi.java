package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.response.TopSpotImpressions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the TopSpot endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface TopSpotApi {

    /** The member's Top Spot (Boost) state: the latest activation and the activations left. */
    @GET("/api/topspot/status")
    Call<TopSpotStatus> getTopSpotStatus();

    /** Starts an activation (a free one first); the reply is the new state. */
    @POST("/api/topspot/activations")
    Call<TopSpotStatus> startTopSpot();

    /** Members who saw the user during the latest activation, a page at a time (cursor from the last page). */
    @GET("/api/topspot/impressions")
    Call<TopSpotImpressions> getTopSpotImpressions(@Query("cursor") String cursor);

    /** All impressions of the latest activation, or those since a date. */
    @GET("/api/topspot/impressions/list")
    Call<List<TopSpotImpression>> getTopSpotImpressionList(@Query("includeAll") boolean includeAll,
            @Query("since") String since);
}
