package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.AbTestResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the FeatureToggle endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface FeatureToggleApi {
  /** The A/B tests the member is in (AbTestRequestEvent). */
  @GET("/api/abtests") Call<AbTestResponse> getAbTests();
}
