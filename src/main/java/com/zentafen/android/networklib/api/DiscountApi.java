/*
 * Retrofit service for discounts: one GET fetches the offer for a site code, and another fetches
 * product rates for a promo code and product types, both from the base URL's host root.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.DiscountOfferResponse;
import com.zentafen.android.networklib.model.response.ProductRatesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscountApi {
  @GET("/api/discount/offer")
  Call<DiscountOfferResponse> getDiscountOffer(@Query("sitecode") int siteCode);

  @GET("/api/productrates")
  Call<ProductRatesResponse> getProductRates(
      @Query("DiscountPromo") String discountCode, @Query("ProductTypes") int productTypes);
}
