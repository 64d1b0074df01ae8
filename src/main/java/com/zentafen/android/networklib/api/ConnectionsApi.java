package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.response.NotiAllListResponse;
import com.zentafen.android.networklib.model.response.NotiAllSentListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesSentListResponse;
import com.zentafen.android.networklib.model.viewedme.ViewedMeResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the Connections endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface ConnectionsApi {
  /**
   * One page of the members who viewed the current member's profile, newest first.
   */
  @GET("/api/connections/profileviews") Call<ViewedMeResult> getProfileViews(
      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  @DELETE("/api/connections/profileviews/{userId}") Call<Void> deleteProfileView(@Path("userId") String userId);
  /**
   * The interactions others had with the current member, of the given types (comma-separated),
   * newest first. The "everything" and "likes" lists read the same items into their own models.
   */
  @GET("/api/interactions/received") Call<NotiAllListResponse> getReceivedInteractions(
      @Query("types") String types, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  @GET("/api/interactions/received") Call<NotiLikesListResponse> getReceivedLikes(
      @Query("types") String types, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  @GET("/api/interactions/sent") Call<NotiAllSentListResponse> getSentInteractions(
      @Query("types") String types, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  @GET("/api/interactions/sent") Call<NotiLikesSentListResponse> getSentLikes(
      @Query("types") String types, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  /**
   * Marks the received interactions of these type codes as viewed.
   */
  @FormUrlEncoded @POST("/api/interactions/markasviewed") Call<Void> markAsViewed(
      @Field("interactionTypes") List<Integer> interactionTypes);
  @GET("/api/interactions/counts") Call<InteractionCounts> getInteractionCounts();
  /**
   * One page of the members whose paths crossed the current member's, nearest in time first.
   */
  @GET("/api/missedconnections") Call<MissedConnectionFeed> getMissedConnections(
      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
  @GET("/api/spotlight") Call<List<SpotlightProfile>> getSpotlightProfiles(@Query("limit") int limit);
}
