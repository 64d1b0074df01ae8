package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.videodate.VideoDateCall
import com.zentafen.android.networklib.model.videodate.VideoDateEnd
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A vibe-check video date (VideoDateCallViewModel): read it, answer it, end it. */
interface VideoDateApi {
    @GET("/api/videodates/{callId}")
    fun getVideoDate(@Path("callId") callId: String): Call<VideoDateCall>

    @POST("/api/videodates/{callId}/answer")
    fun answerVideoDate(@Path("callId") callId: String): Call<VideoDateCall>

    @POST("/api/videodates/{callId}/end")
    fun endVideoDate(@Path("callId") callId: String, @Body end: VideoDateEnd): Call<VideoDateCall>
}
