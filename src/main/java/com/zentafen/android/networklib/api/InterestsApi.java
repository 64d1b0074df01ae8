package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the Interests endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface InterestsApi {
  /**
   * Likes (interestType 1) or passes on a member; originType names the screen it came from.
   */
  @FormUrlEncoded @POST("/api/interests") Call<Void> sendInterest(@Field("userId") String userId,
      @Field("interestType") int interestType, @Field("originType") int originType);
  @DELETE("/api/interests/received/{userId}") Call<Void> deleteReceivedInterest(@Path("userId") String userId);
  @DELETE("/api/interests/sent/{userId}") Call<Void> deleteSentInterest(@Path("userId") String userId);
}
