package com.zentafen.matchlocal.flows.videodate.feedback

import androidx.fragment.app.Fragment

/** What the feedback page is told to do: go on to the report or the submitted page, close, or ask more. */
sealed class FeedbackEvent {
    /** The member asked to report the other; [reportData] names the date for the report page. */
    class ReportRequestedEvent(val reportData: String) : FeedbackEvent()
    object CloseEvent : FeedbackEvent()
    object SubmittedEvent : FeedbackEvent()
    /** The call was rated: the follow-up (comment, send, report) shows. */
    object ShowFeedbackEvent : FeedbackEvent()
}

/** Base of the video date's feedback page. */
abstract class BaseVideoDateFeedbackFragment : Fragment()
