package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import retrofit2.Call
import retrofit2.http.GET

/** The Match video hub's videos (MatchVideoViewModel). */
interface MatchVideoApi {
    @GET("/api/matchvideo/videos")
    fun getVideos(): Call<List<MatchVideoItem>>
}
