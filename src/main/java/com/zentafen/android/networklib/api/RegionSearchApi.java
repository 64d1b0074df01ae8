/*
 * Retrofit service for location lookups: region search by a posted query body or by query text,
 * zip code search and school search, each capping its results with a size value.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.RegionSearch;
import com.zentafen.android.networklib.model.RegionSearchQuery;
import com.zentafen.android.networklib.model.search.RegionSearchResults;
import com.zentafen.android.networklib.model.search.SchoolSearchResult;
import com.zentafen.android.networklib.model.region.RegionSearchResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegionSearchApi {
  @POST("/es/search/regions")
  Call<RegionSearch.RegionSearchResults> searchRegions(@Body RegionSearchQuery regionsSearch);

  @GET("/es/search/zipcodes")
  Call<RegionSearchResult> searchZipcodes(@Query("q") String query, @Query("size") int size);

  /**
   * Each element of restrictions becomes its own restrictions parameter, so {1, 2} sends
   * restrictions=1&restrictions=2 and an empty array sends none.
   */
  @GET("/es/search/regions")
  Call<RegionSearchResults> searchRegionsFiltered(@Query("q") String query, @Query("size") int size,
                                                 @Query("siteCode") int siteCode, @Query("restrictions") int[] restrictions);

  /** The schools of one level (type) whose name matches the text. */
  @GET("/es/search/schools")
  Call<SchoolSearchResult> searchSchools(@Query("q") String query, @Query("type") int type, @Query("size") int size);
}
