package com.zentafen.android.networklib.model.matchvideo

import java.io.Serializable

/** One video of the Match video hub: its category (title, description), its own texts and where to play it. */
class MatchVideoItem : Serializable {
    var id: String? = null
    var videoId: Int? = null
    var title: String? = null
    var description: String? = null
    var headline: String? = null
    var fullDescription: String? = null
    var duration: String? = null
    var contributorName: String? = null
    var contributorBio: String? = null
    var thumbnailUrl: String? = null
    var videoUrl: String? = null
    var isAvailable: Boolean = false
}
