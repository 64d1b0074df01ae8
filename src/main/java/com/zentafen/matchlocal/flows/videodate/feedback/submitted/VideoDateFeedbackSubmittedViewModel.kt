package com.zentafen.matchlocal.flows.videodate.feedback.submitted

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

sealed class VideoDateFeedbackSubmittedEvent {
    object Finished : VideoDateFeedbackSubmittedEvent()
}

/** Base of the page that thanks the member for their feedback. */
abstract class BaseVideoDateFeedbackSubmittedFragment : Fragment()

/** The thank-you page after feedback: shown a moment (or until done is tapped), then the video date is done. */
class VideoDateFeedbackSubmittedViewModel : ViewModel() {
    private val eventData = MutableLiveData<VideoDateFeedbackSubmittedEvent>()
    val event: LiveData<VideoDateFeedbackSubmittedEvent> get() = eventData
    private val main = Handler(Looper.getMainLooper())
    private val finish = Runnable { eventData.value = VideoDateFeedbackSubmittedEvent.Finished }

    fun onViewCreated() {
        main.removeCallbacks(finish)
        main.postDelayed(finish, SHOWN_FOR_MS)
    }

    fun onDone() {
        main.removeCallbacks(finish)
        finish.run()
    }

    fun onDestroyed() {
        main.removeCallbacks(finish)
    }

    companion object {
        const val SHOWN_FOR_MS = 3000L
    }
}
