/*
 * Maps Likes You actions and screen states to fixed event names sent through AnalyticsTracker2.
 * The swipe and tap events are extension functions on LikesReceivedItem that pick the event from
 * the item's isMutual and isUserProfileVisible flags. The rest are one-liners with no parameters.
 * Taps and swipes go through trackUserAction, displays through trackInformation, and the profile
 * view from likes through trackPageView.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors

import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

/**
 * Right swipes ignore profile visibility: only isMutual chooses between the mutual and unrated
 * events.
 */
fun LikesReceivedItem.trackRightSwipe() {
    if (isMutual) {
        AnalyticsTracker2.trackUserAction("_likes_likesyou_mutual_rightswiped")
    } else {
        AnalyticsTracker2.trackUserAction("_likes_likesyou_unrated_rightswiped")
    }
}

/**
 * Visibility is checked first, so a hidden profile reports only the unavailable event even when
 * isMutual is true.
 */
fun LikesReceivedItem.trackLeftSwipe() {
    if (!isUserProfileVisible) {
        AnalyticsTracker2.trackUserAction("_likes_likesyou_unavailable_leftswiped")
    } else {
        if (isMutual) {
            AnalyticsTracker2.trackUserAction("_likes_likesyou_mutual_leftswiped")
        } else {
            AnalyticsTracker2.trackUserAction("_likes_likesyou_unrated_leftswiped")
        }
    }
}

/**
 * A tap on a profile that is not visible sends no event at all; otherwise isMutual picks the
 * mutual or unrated event.
 */
fun LikesReceivedItem.trackTapped() {
    if (isUserProfileVisible) {
        if (isMutual) {
            AnalyticsTracker2.trackUserAction("_likes_likesyou_mutual_tapped")
        } else {
            AnalyticsTracker2.trackUserAction("_likes_likesyou_unrated_tapped")
        }
    }
}

/*View profile tapped*/
fun trackProfileViewFromLikes() = AnalyticsTracker2.trackPageView("_profile_view_from_likes")
fun trackPeekAnimationViewed() = AnalyticsTracker2.trackInformation("_likes_likesyou_peek_animation_viewed")
fun trackProfileViewBackTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_back_tapped")
fun trackProfileViewNoTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_no_tapped")
fun trackProfileViewYesTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_yes_tapped")
fun trackProfileViewMessageTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_message_tapped")
fun trackProfileViewUnavailableNextTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_unavailable_next_button_tapped")


/* Nudges */
fun trackNudgeNextProfileTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_nudge_nextprofile_tapped")
fun trackNudgeSendTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_profileview_nudge_send_tapped")


/*Zero State*/
fun trackPreferredZeroStateDisplayed() = AnalyticsTracker2.trackInformation("_likes_likesyou_preferred_zerostate_displayed")
/**
 * The celebrated variants are separate events from these plain displays. The zero-state view
 * holders fire them from bind, so each rebind reports again.
 */
fun trackNonPreferredZeroStateDisplayed() = AnalyticsTracker2.trackInformation("_likes_likesyou_nonpreferred_zerostate_displayed")
fun trackPreferredZeroStateCelebratedDisplayed() = AnalyticsTracker2.trackInformation("_likes_likesyou_preferred_zerostate_celebrated_displayed")
fun trackNonPreferredZeroStateCelebratedDisplayed() = AnalyticsTracker2.trackInformation("_likes_likesyou_nonpreferred_zerostate_celebrated_displayed")


/*Max Likes*/
fun trackMaxLikesViewed() = AnalyticsTracker2.trackInformation("_likes_likeyou_maxlikes_viewed")

/*Zero State Feature*/
fun trackZeroStateWorkedViewed() = AnalyticsTracker2.trackInformation("_likes_likesyou_zerostate_worked_viewed")
/**
 * The worked and loaded events are information events, while the CTA tap is recorded as a user
 * action.
 */
fun trackZeroStateLoadedViewed() = AnalyticsTracker2.trackInformation("_likes_likesyou_zerostate_loaded_viewed")
fun trackZeroStateCtaTapped() = AnalyticsTracker2.trackUserAction("_likes_likesyou_zerostate_cta_tapped")
