package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the Report endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface ReportApi {

  /**
   * reasonCode is the sum of the chosen reasons' bits; details is the member's own text.
   */
  @FormUrlEncoded
  @POST("/api/user/{userID}/report")
  Call<ProfileUpdateResponse> reportUser(@Path("userID") String userId, @Field("reasonCode") int reasonCode,
                                         @Field("details") String details);
}
