package com.zentafen.matchlocal.flows.videodate.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.videodate.VideoDateCall
import com.zentafen.android.networklib.model.videodate.VideoDateFeedback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The feedback page after a video date: rating the call opens the follow-up (a comment, send,
 * report); sending gives the submitted page, or the error while the server refuses. A call ended to
 * report the other member goes straight on to the report page; back leaves without feedback.
 */
class VideoDateFeedbackViewModel : ViewModel() {
    private val eventData = MutableLiveData<FeedbackEvent>()
    val events: LiveData<FeedbackEvent> get() = eventData
    private val sendingData = MutableLiveData(false)
    val sending: LiveData<Boolean> get() = sendingData
    private val failedData = MutableLiveData(false)
    val failed: LiveData<Boolean> get() = failedData

    private var videoCallId: String? = null
    private var rating = 0
    private var pending: Call<VideoDateCall>? = null

    fun initialize(videoCallId: String, callDetails: VideoDateCallDetails) {
        if (this.videoCallId != null) return
        this.videoCallId = videoCallId
        if (callDetails.reportedConcerns) eventData.value = FeedbackEvent.ReportRequestedEvent(videoCallId)
    }

    fun onCallQualityRatingChanged(rating: Float) {
        if (rating < 1f) return
        this.rating = rating.toInt()
        eventData.value = FeedbackEvent.ShowFeedbackEvent
    }

    fun submit(comment: String) {
        val id = videoCallId ?: return
        if (rating == 0 || sendingData.value == true) return
        sendingData.value = true
        failedData.value = false
        pending = ApiClient.getInstance().videoDateApi.sendFeedback(VideoDateFeedback(id, rating, comment.ifBlank { null }))
        pending?.enqueue(object : Callback<VideoDateCall> {
            override fun onResponse(call: Call<VideoDateCall>, response: Response<VideoDateCall>) {
                sendingData.postValue(false)
                if (response.isSuccessful) eventData.postValue(FeedbackEvent.SubmittedEvent) else failedData.postValue(true)
            }

            override fun onFailure(call: Call<VideoDateCall>, t: Throwable) {
                sendingData.postValue(false)
                if (!call.isCanceled) failedData.postValue(true)
            }
        })
    }

    fun onReportClicked() {
        videoCallId?.let { eventData.value = FeedbackEvent.ReportRequestedEvent(it) }
    }

    fun onBackPressed() {
        eventData.value = FeedbackEvent.CloseEvent
    }

    /** The page is gone: a feedback still on its way is let go. */
    fun onFragmentDestroyed() {
        pending?.cancel()
    }
}
