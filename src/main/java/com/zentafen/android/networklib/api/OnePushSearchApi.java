/*
 * Retrofit service with one GET for the one-push search results; the int arguments become query
 * parameters, and the unReadOnly argument is sent under the name interested.
 */
package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnePushSearchApi {

  @GET("/api/presentation/search/onepush")
  Call<com.zentafen.android.networklib.model.onepush.OnePushSearchResults> getOnePushSearchResults(@Query("orderBy") int orderBy,
                                                                                          @Query("interested") int unReadOnly,
                                                                                          @Query("pageSize") int pageSize);
}
