/*
 * Retrofit calls that read the member's notification settings for one communication type at a time
 * and write changes back in one bulk request.
 */
package com.zentafen.android.networklib.api;

import com.e2p.network._autogen._api.UserNotificationSettingsBulkUpdatePostRequest;
import com.e2p.network._autogen._api.UserNotificationSettingsGetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The member's notification settings, one list per communication type (push, e-mail, in-app).
 */
public interface UserNotificationSettingsApi {

  /**
   * communicationType goes as a query parameter, so one call returns the settings of that type
   * only.
   */
  @GET("/api/usernotificationsettings")
  Call<UserNotificationSettingsGetResponse> getNotificationSettings(@Query("communicationType") int communicationType);

  @POST("/api/usernotificationsettings/bulkupdate")
  Call<Void> updateNotificationSettings(@Body UserNotificationSettingsBulkUpdatePostRequest request);
}
