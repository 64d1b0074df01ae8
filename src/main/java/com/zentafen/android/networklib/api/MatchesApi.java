package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.android.networklib.model.response.WowResult;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the Matches endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface MatchesApi {

  @GET("api/dailymatches")
  Call<List<DailyMatchEntry>> getDailyMatches();

  /** Likes a daily match (from today's queue or from the queue of members who liked the member). */
  @FormUrlEncoded @POST("api/dailymatches/{userId}/like")
  Call<Void> likeDailyMatch(@Path("userId") String userId, @Field("mobileType") int mobileType);

  /** Passes on a daily match. */
  @FormUrlEncoded @POST("api/dailymatches/{userId}/pass")
  Call<Void> passDailyMatch(@Path("userId") String userId, @Field("mobileType") int mobileType);

  /** Sample profiles of members the member seeks (onboarding "wow" page). */
  @GET("/api/wow")
  Call<WowResult> getWowProfiles(@Query("count") int count, @Query("max") int max);

  /** The sample profiles the member liked ("Added") and passed on ("Removed"). */
  @POST("/api/wow")
  Call<ResponseBody> updateWow(@Body Map<String, List<String>> selection);
}
