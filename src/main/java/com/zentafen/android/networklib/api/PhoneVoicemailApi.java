/*
 * Retrofit service for voicemails, phone connections between members (invites, their status and
 * viewed marks) and phone verification. Paths with a leading slash resolve from the base URL's
 * host root. The matchtalkconnections reads and the phoneverifications calls have no leading
 * slash, so they resolve against the base URL's path. They reach the same resources as the slashed
 * paths only when that base URL has no path of its own.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.MatchTalkConnectionsFilteredResponse;
import com.zentafen.android.networklib.model.response.MatchTalkConnectionsResponse;
import com.zentafen.android.networklib.model.response.PhoneVerificationRequest;
import com.zentafen.android.networklib.model.response.PhoneVerificationStatus;
import com.zentafen.android.networklib.model.response.PhoneVerificationUpdate;
import com.zentafen.android.networklib.model.response.VoicemailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhoneVoicemailApi {
  @GET("/api/presentation/voicemails") Call<VoicemailsResponse> getVoicemails(@Query("maxResults") int maxResults);

  /**
   * The talkConnectedUsersOnly argument is sent as the status parameter.
   */
  @GET("api/presentation/matchtalkconnections") Call<MatchTalkConnectionsResponse> getMatchTalkConnections(
      @Query("status") int talkConnectedUsersOnly, @Query("pageIndex") int pageIndex,
      @Query("pageSize") int pageSize, @Query("maxResults") int maxResults);

  /**
   * Both int arguments are sent under the name status, so the query holds two status values with
   * talkConnectedUsersOnly first; unlike getMatchTalkConnections, the reply is read as the
   * filtered response type.
   */
  @GET("api/presentation/matchtalkconnections") Call<MatchTalkConnectionsFilteredResponse> getFilteredMatchTalkConnections(
      @Query("status") int talkConnectedUsersOnly, @Query("status") int status, @Query("pageIndex") int pageIndex,
      @Query("pageSize") int pageSize, @Query("maxResults") int maxResults);

  @GET("api/phoneverifications") Call<PhoneVerificationStatus> getPhoneVerifications();

  @DELETE("/api/voicemails/{id}") Call<Void> deleteVoicemail(@Path("id") long id);

  @PUT("api/phoneverifications") Call<Object> updatePhoneVerification(@Body PhoneVerificationUpdate update);

  @POST("api/phoneverifications") Call<Object> createPhoneVerification(@Body PhoneVerificationRequest request);

  @DELETE("/api/matchtalkconnections") Call<Void> deleteMatchTalkConnection(@Query("userId") String otherUserId);

  /**
   * senderUserId goes in the query string and inviteStatus in the form body; the reply is read as
   * the updated invite.
   */
  @FormUrlEncoded @PUT("/api/matchtalkconnections") Call<com.zentafen.android.networklib.model.MatchTalkConnectionInvite> updateMatchTalkConnection(
      @Query("senderUserId") String senderUserId, @Field("inviteStatus") int state);

  @FormUrlEncoded @POST("/api/voicemails/markaslistened") Call<Void> markVoicemailListened(@Field("id") long voicemailId);

  @FormUrlEncoded @POST("/api/matchtalkconnections") Call<Void> createMatchTalkConnection(@Field("userId") String connectedUserId);

  /** The member saw the phone invites they received: none counts as new any more. */
  @POST("/api/matchtalkconnections/markasviewed") Call<Void> markMatchTalkConnectionsAsViewed();
}
