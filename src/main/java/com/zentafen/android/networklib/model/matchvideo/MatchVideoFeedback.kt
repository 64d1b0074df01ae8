package com.zentafen.android.networklib.model.matchvideo

/** A member's answers to the survey after a Match video: the rating, how far they watched, their words. */
class MatchVideoFeedback {
    var videoId: Int? = null
    var rating: Int = 0
    var videoLength: Int? = null
    var feedbackRequested: Boolean = false
    var feedback: String? = null
}
