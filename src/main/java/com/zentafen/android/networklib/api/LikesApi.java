package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.LikeActionRequest;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the Likes endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface LikesApi {
  /** Likes back a member whose like the member received (the Likes You cards' right swipe). */
  @POST("/api/likes/received/choose") Single<ResponseBody> chooseLikesReceived(@Body LikeActionRequest request);
  /** Passes on a member whose like the member received: it leaves the member's Likes You list. */
  @POST("/api/likes/received/lose") Single<ResponseBody> loseLikesReceived(@Body LikeActionRequest request);
}
