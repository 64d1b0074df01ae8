package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the AppConfig endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface AppConfigApi {
  /**
   * Records what the member did with an interstitial (1 viewed, 2 dismissed, 3 completed).
   */
  @FormUrlEncoded @POST("/api/interstitials/{interstitialId}") Call<Void> updateInterstitial(
      @Path("interstitialId") String interstitialId, @Field("action") int action);
}
