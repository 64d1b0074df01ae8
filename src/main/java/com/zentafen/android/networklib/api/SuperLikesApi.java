package com.zentafen.android.networklib.api;

import com.e2p.network._autogen._api.SuperLikePurchasesStatusGetResponse;
import com.e2p.network._autogen._api.SuperLikesPostRequest;
import com.e2p.network._autogen._api.SuperLikesPostResponse;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The member's super likes: how many are left to send, and sending one.
 */
public interface SuperLikesApi {

  @GET("/api/superlikepurchases/status")
  Single<SuperLikePurchasesStatusGetResponse> getStatus();

  @POST("/api/superlikes")
  Single<SuperLikesPostResponse> sendSuperLike(@Body SuperLikesPostRequest request);
}
