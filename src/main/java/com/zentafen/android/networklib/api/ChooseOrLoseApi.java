package com.zentafen.android.networklib.api;

import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the Likes You cards: the likes the member received, one per member.
 */
public interface ChooseOrLoseApi {
  @GET("/api/likes/received") Call<List<LikesReceivedItem>> getLikesReceived();
}
