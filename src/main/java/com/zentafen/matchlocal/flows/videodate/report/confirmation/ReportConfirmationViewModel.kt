/*
 * Backs the page shown after a report is sent. loadReport fetches the report by id and publishes
 * it through report. Failures and the two buttons' actions are published through events. The page
 * observes both LiveData fields, and because events keeps its last value, an observer that
 * attaches again receives that event again.
 */
package com.zentafen.matchlocal.flows.videodate.report.confirmation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.videodate.VideoDateReport
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What the report's confirmation page is told to do: open a link, show a notice, or leave. */
sealed class ReportConfirmationEvent {
    class OpenUrl(@StringRes val stringRes: Int) : ReportConfirmationEvent()
    class ShowToast(@StringRes val stringRes: Int) : ReportConfirmationEvent()
    object Dismiss : ReportConfirmationEvent()
}

/** The confirmation of a sent report: the report as the server has it, customer care, done. */
class ReportConfirmationViewModel : ViewModel() {
    private val eventData = MutableLiveData<ReportConfirmationEvent>()
    val events: LiveData<ReportConfirmationEvent> get() = eventData
    private val reportData = MutableLiveData<VideoDateReport>()
    val report: LiveData<VideoDateReport> get() = reportData

    fun loadReport(id: String) {
        // No request is made once a report is held, so a page recreated over the same ViewModel
        // does not fetch again. Until the answer arrives the value is still null, so a second call
        // sends a second request.
        if (reportData.value != null) return
        ApiClient.getInstance().videoDateApi.getReport(id).enqueue(object : Callback<VideoDateReport> {
            override fun onResponse(call: Call<VideoDateReport>, response: Response<VideoDateReport>) {
                val body = response.body()
                // An error status and an empty body both take the failure path, so they end in the
                // same toast.
                if (response.isSuccessful && body != null) reportData.postValue(body) else onFailure(call, null)
            }

            override fun onFailure(call: Call<VideoDateReport>, t: Throwable?) {
                eventData.postValue(ReportConfirmationEvent.ShowToast(R.string.vibe_check_server_error))
            }
        })
    }

    fun contactCustomerCare() {
        // Assigning value sets it at once and must happen on the main thread, unlike the postValue
        // calls in the callback above.
        eventData.value = ReportConfirmationEvent.OpenUrl(R.string.match_contact_us_URL)
    }

    fun dismiss() {
        eventData.value = ReportConfirmationEvent.Dismiss
    }
}
