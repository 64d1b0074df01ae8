package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the Matches endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface MatchesApi {

  @GET("api/dailymatches")
  Call<List<DailyMatchEntry>> getDailyMatches();
}
