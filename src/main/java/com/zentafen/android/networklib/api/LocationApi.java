package com.zentafen.android.networklib.api;

/**
 * Retrofit interface of the Location endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface LocationApi {
  /**
   * The device's current location, for the missed-connection feed.
   */
  @retrofit2.http.FormUrlEncoded @retrofit2.http.POST("/api/location") retrofit2.Call<Void> updateLocation(
      @retrofit2.http.Field("latitude") double latitude, @retrofit2.http.Field("longitude") double longitude);
}
