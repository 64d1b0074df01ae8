/*
 * Retrofit service for push notifications: it registers a device token, reads settings by a data
 * string, and looks up the notification type for an app version.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.PushNotificationRegistration;
import com.zentafen.android.networklib.model.response.PushNotificationTypeResponse;
import com.zentafen.android.networklib.model.response.PushNotificationsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PushNotificationApi {

  @GET("/rest/mobilepushnotifications")
  Call<PushNotificationsResponse> getPushNotifications(@Query("data") String data);

  /**
   * The token, version and app code go out as the short form fields c, t and n; vendorId is sent
   * as a decimal string.
   */
  @FormUrlEncoded
  @POST("/rest/mobilepushnotifications")
  Call<PushNotificationRegistration> registerPushNotification(@Field("c") String token,
      @Field("t") String version, @Field("n") String browserAppCode, @Field("vendorid") int vendorId);

  @GET("/rest/mobilepushnotificationtype/clientappversion={clientappversion}")
  Call<PushNotificationTypeResponse> getPushNotificationTypeForAppVersion(
      @Path("clientappversion") String versionCode);

  /**
   * Identical request to getPushNotifications: same GET, same data parameter, same reply type.
   */
  @GET("/rest/mobilepushnotifications")
  Call<PushNotificationsResponse> getPushNotificationsForData(@Query("data") String data);

  /**
   * Saves the member's notification mask (decimal); the reply holds the mask as now stored.
   */
  @FormUrlEncoded
  @POST("/rest/mobilepushnotifications/mask")
  Call<PushNotificationsResponse> updateNotificationMask(@Field("mask") String mask);
}
