/*
 * Retrofit service for missed-connection settings and flyby search pages; its paths have no
 * leading slash, so they resolve against the base URL's path rather than its host root.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.FlybySearchResults;
import com.zentafen.android.networklib.model.MissedConnectionSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Query;

public interface UserSettingsApi {

  @GET("api/usersettings") Call<MissedConnectionSettings> getMissedConnectionSettings();

  @GET("api/presentation/search/flyby") Call<FlybySearchResults> getFlybySearchResults(
      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

  /**
   * The reply body is read as a String.
   */
  @PATCH("api/usersettings") Call<String> updateUserSettings(
      @Body List<com.zentafen.android.networklib.model.MissedConnectionSettingUpdate> matchPreference);

}
