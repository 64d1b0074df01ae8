/*
 * Retrofit calls of the Match video hub: one reads the list of videos, the other posts the
 * member's feedback about them.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.matchvideo.MatchVideoFeedback
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The Match video hub's videos (MatchVideoViewModel). */
interface MatchVideoApi {
    @GET("/api/matchvideo/videos")
    fun getVideos(): Call<List<MatchVideoItem>>

    /**
     * The reply comes back as a raw ResponseBody, unparsed.
     */
    @POST("/api/matchvideo/feedback")
    fun submitFeedback(@Body feedback: MatchVideoFeedback): Call<ResponseBody>
}
