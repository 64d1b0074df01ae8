package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.SearchResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the Search endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface SearchApi {
  /** One page of members matching the filters; multi-choice filter answers go as repeated "filter". */
  @GET("/api/search") Call<SearchResponse> search(@QueryMap Map<String, String> params,
      @Query("filter") List<String> multiValueFilters);

  /** The member's current "what if" set of singles, or the next one. */
  @GET("/api/search/whatif") Call<com.zentafen.android.networklib.model.data.whatif.WhatIfResults> getWhatIf(
      @Query("next") boolean next);

  /** One page of the search feed: the members matching the filters, as feed items. */
  @GET("/api/search/feed") Call<com.zentafen.android.networklib.model.data.opensearch.SearchFeedResults> searchFeed(
      @QueryMap Map<String, String> params, @Query("filter") List<String> answerIds);

  /** Hides a member from the user's search results. */
  @POST("/api/search/hidden/{userId}") Call<Void> removeFromSearch(@Path("userId") String userId);

  @DELETE("/api/search/hidden/{userId}") Call<Void> restoreToSearch(@Path("userId") String userId);

  /** The members a search page showed (by the search's type and call id). */
  @POST("/api/search/impressions") Call<Void> trackSearchImpressions(
      @Body com.e2p.data.api.discovery.model.TrackSearchImpressionPostRequest impressions);
}
