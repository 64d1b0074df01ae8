package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.videodate.VideoDateCall
import com.zentafen.android.networklib.model.videodate.VideoDateEnd
import com.zentafen.android.networklib.model.videodate.VideoDateFeedback
import com.zentafen.android.networklib.model.videodate.VideoDateReport
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * A vibe-check video date (VideoDateCallViewModel): read it, answer it, end it; afterwards the
 * feedback page rates it and the report page reports the other member (and reads the report back).
 */
interface VideoDateApi {
    @GET("/api/videodates/{callId}")
    fun getVideoDate(@Path("callId") callId: String): Call<VideoDateCall>

    @POST("/api/videodates/{callId}/answer")
    fun answerVideoDate(@Path("callId") callId: String): Call<VideoDateCall>

    @POST("/api/videodates/{callId}/end")
    fun endVideoDate(@Path("callId") callId: String, @Body end: VideoDateEnd): Call<VideoDateCall>

    @POST("/api/videodates/feedback")
    fun sendFeedback(@Body feedback: VideoDateFeedback): Call<VideoDateCall>

    @POST("/api/videodates/reports")
    fun sendReport(@Body report: VideoDateReport): Call<VideoDateReport>

    @GET("/api/videodates/reports/{reportId}")
    fun getReport(@Path("reportId") reportId: String): Call<VideoDateReport>
}
