package com.zentafen.matchlocal.events

/** What the video date's report page is told to do: show the sent report ([id]), or leave unsent. */
sealed class VideoDateReportEvent {
    class Confirmation(val id: String) : VideoDateReportEvent()
    object Cancel : VideoDateReportEvent()
}
