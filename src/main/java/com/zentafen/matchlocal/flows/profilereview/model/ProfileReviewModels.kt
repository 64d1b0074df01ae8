package com.zentafen.matchlocal.flows.profilereview.model

/**
 * The profile review's pieces (written from ProfileReviewActivity and its adapter): the coach's tips, each
 * about one section of the member's profile, and the calls to action after them.
 */
data class ProfileTip(val section: String, val title: String, val text: String)

/** What a call-to-action page offers: the app's match videos, or the reading the review links to. */
enum class CtaType { MATCH_VIDEO, URL }

/** One page of the review's pager. */
sealed class ProfileReviewPage {
    data class Tip(val tip: ProfileTip) : ProfileReviewPage()
    data class Cta(val ctaType: CtaType) : ProfileReviewPage()
    object Error : ProfileReviewPage()
}

/** Where a choice on the review leads. */
sealed class ProfileReviewNavigation {
    data class OpenUrl(val url: String) : ProfileReviewNavigation()
    object OpenMatchVideo : ProfileReviewNavigation()
    data class OpenEditProfile(val section: String) : ProfileReviewNavigation()
}
