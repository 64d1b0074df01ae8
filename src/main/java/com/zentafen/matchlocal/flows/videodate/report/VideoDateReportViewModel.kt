/*
 * submit goes ahead only with a known id, a picked reason and no send already in flight. It then
 * marks sending and clears the error. The reply clears sending and either posts Confirmation with
 * the server's report id or sets failed. The reply callbacks use postValue, so they are safe from
 * any thread, and the page watches sending, failed and events.
 */
package com.zentafen.matchlocal.flows.videodate.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.videodate.VideoDateReport
import com.zentafen.matchlocal.events.VideoDateReportEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The report page of a video date: the member picks what happened and may add details; sending
 * the report gives its confirmation, or the error while the server refuses; cancel leaves unsent.
 */
class VideoDateReportViewModel : ViewModel() {
    private val eventData = MutableLiveData<VideoDateReportEvent>()
    val events: LiveData<VideoDateReportEvent> get() = eventData
    private val sendingData = MutableLiveData(false)
    val sending: LiveData<Boolean> get() = sendingData
    private val failedData = MutableLiveData(false)
    val failed: LiveData<Boolean> get() = failedData

    private var videoDateId: String? = null

    /**
     * A second call replaces the id.
     */
    fun initialize(videoDateId: String) {
        this.videoDateId = videoDateId
    }

    /** Sends the report once a reason is picked. */
    fun submit(reason: String?, details: String) {
        val id = videoDateId ?: return
        // The sending flag also stops a double tap from sending twice before the reply comes.
        if (reason == null || sendingData.value == true) return
        sendingData.value = true
        failedData.value = false
        // Blank details are sent as null.
        ApiClient.getInstance().videoDateApi.sendReport(VideoDateReport(id, reason, details.ifBlank { null }))
            .enqueue(object : Callback<VideoDateReport> {
                override fun onResponse(call: Call<VideoDateReport>, response: Response<VideoDateReport>) {
                    sendingData.postValue(false)
                    // A 2xx reply whose body has no id counts as a failure, just like an error
                    // status.
                    val sent = response.body()?.id
                    if (response.isSuccessful && sent != null) {
                        eventData.postValue(VideoDateReportEvent.Confirmation(sent))
                    } else {
                        failedData.postValue(true)
                    }
                }

                override fun onFailure(call: Call<VideoDateReport>, t: Throwable) {
                    sendingData.postValue(false)
                    failedData.postValue(true)
                }
            })
    }

    /**
     * Posts Cancel at once, even while a send is still pending.
     */
    fun cancel() {
        eventData.value = VideoDateReportEvent.Cancel
    }
}
