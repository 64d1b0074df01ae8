package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.email.MessageFilterSettings;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MessageApi {
  @GET("/api/cannedmessages") Call<com.zentafen.android.networklib.model.cannedmessages.CannedMessageList> getCannedMessages(
      @Query("siteCode") int siteCode, @Query("maxResults") int maxResults);

  /**
   * Each map entry becomes a query parameter. Retrofit rejects a null map, key or value with
   * IllegalArgumentException.
   */
  @GET("/api/presentation/conversations") Call<com.zentafen.android.networklib.model.email.ConversationList> getConversations(
      @QueryMap Map<String, String> options);

  @GET("/api/presentation/messages") Call<com.zentafen.android.networklib.model.email.ConversationMessages> getConversationMessages(
      @Query("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

  /**
   * One page of the current member's inbox, newest conversation first.
   */
  @GET("/api/conversations") Call<com.zentafen.android.networklib.model.messaging.ConversationTotal> fetchConversations(
      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

  /**
   * One page of the thread with a member, newest message first; the header names the member.
   */
  @GET("/api/messages") Call<com.zentafen.android.networklib.model.messaging.MessageThreadResponse> fetchMessageThread(
      @Query("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

  @GET("api/matchcoachconversations") Call<com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsCollectionResponse> getCoachConversations();

  @GET("api/matchcoach/schedule") Call<com.zentafen.android.networklib.model.email.coaching.MatchCoachScheduleGetResponse> getCoachSchedule();

  @DELETE("api/matchcoachconversations") Call<Void> deleteMatchCoachConversations();

  /** The member's coaching subscription: sessions left, booked calls, the coach, what may be done. */
  @GET("api/presentation/coachingsubscriptionstatus") Call<com.e2p.data.api.profile.model.ProfilePresentationCoachingSubscriptionStatusGetResponse> getCoachingSubscriptionStatus();

  /** The member's coaching plan: its task days, counts and when the next day unlocks. */
  @GET("api/usertasks") Call<com.zentafen.android.networklib.model.response.TaskListResponse> getUserTasks();

  /** The member writes to the coaching service; the reply shows in the coach conversation. */
  @FormUrlEncoded @POST("api/matchcoachconversations") Call<Void> sendCoachMessage(@Field("content") String content);

  /** After the first sessions are bought, the name and phone number the coaches call. */
  @FormUrlEncoded @POST("api/matchcoach/contact") Call<Void> confirmCoachingContact(@Field("name") String name,
      @Field("phoneNumber") String phoneNumber);

  @DELETE("/api/messages") Call<Void> deleteMessages(@Query("userId") String userId);

  /**
   * The boolean is written into the form body as the text true or false.
   */
  @FormUrlEncoded @POST("/api/messages") Call<Void> sendMessage(@Field("recipientUserId") String recipientUserId,
      @Field("content") String message, @Field("featureOrigin") int featureOrigin, @Field("DeleteReceivedLike") boolean deleteReceivedLike);

  @FormUrlEncoded @POST("/api/communication/bulksend") Call<Void> sendBulkCommunication(@Field("typeId") int typeId,
      @Field("body") String body, @Field("recipientIds") String recipientIds);

  /**
   * The message templates the server keeps of a type (a CommunicationBulkSendRequestEvent.EmailType
   * value) in a language.
   */
  @GET("/api/emailtemplates") Call<List<com.zentafen.android.networklib.model.messaging.EmailTemplate>> getEmailTemplates(
      @Query("templateId") int templateId, @Query("locale") String locale);

  @FormUrlEncoded @POST("api/messages/markconversationasread") Call<Void> markConversationAsRead(
      @Field("userId") String conversationUser, @Field("lastUnreadMessageId") String lastUnreadMessageId);


  /**
   * The fixed Accept-Version header is added to every request from this method. The other
   * message-filter methods repeat it.
   */
  @GET("/api/messagefiltersettings") @Headers({ "Accept-Version: 1" }) Call<MessageFilterSettings> getMessageFilterSettings();

  /**
   * Each list element is sent as its own answerIds field, for example answerIds=3&answerIds=7, so
   * an empty list sends no answerIds at all.
   */
  @FormUrlEncoded @POST("/api/messagefiltersettings") @Headers(
      { "Accept-Version: 1" }) Call<Void> updateMessageFilterFields(@Field("distanceUnit") int distanceUnits, @Field("lAge") int minimumAge,
      @Field("uAge") int maximumAge, @Field("answerIds") List<Integer> selfEssays);

  @POST("/api/messagefiltersettings") @Headers({ "Accept-Version: 1" }) Call<Void> updateMessageFilterSettings(
      @Body MessageFilterSettings deleteMessageFilterSettings);
}
