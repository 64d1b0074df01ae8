package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.ProfileReview;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the Review endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface ReviewApi {

    /** The coach's review of the member's profile (Profile Pro Lite). */
    @GET("/api/profilereview")
    Call<ProfileReview> getProfileReview();
}
