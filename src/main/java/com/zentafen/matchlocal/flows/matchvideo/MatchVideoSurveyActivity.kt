/*
 * Adapts NpsSurveyActivity to rating a match video. The extras supply the video item and its
 * length, and the base class's page index (0 to 2) picks the layout. Ratings, page views and
 * dismissals are tracked with event names built from videoItem.videoId. setFeedbackRequested
 * stores a flag that submitFeedback later sends along with the text, rating, length and id. That
 * data goes through MatchVideoViewModel, and then MatchVideoHomeActivity is reopened. Pressing
 * back reopens it too.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoFeedback
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel
import com.zentafen.matchlocal.flows.npssurvey.NpsSurveyActivity
import com.zentafen.matchlocal.analytics.TrackingUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

class MatchVideoSurveyActivity : NpsSurveyActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var trackingUtils: TrackingUtils

    private lateinit var matchVideoViewModel: MatchVideoViewModel
    private lateinit var videoItem: MatchVideoItem
    private var videoLength: Int? = null

    private var feedbackRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // Both fields are set before super.onCreate, so they already hold values for any
        // overridden method the base class calls during its own onCreate. The cast requires a
        // non-null item.
        videoItem = intent.extras?.getSerializable("VIDEO_ITEM") as MatchVideoItem
        // Bundle.getInt returns 0 for a missing key. So videoLength is 0, not null, when extras
        // exist without VIDEO_LENGTH, and it is null only when there are no extras at all.
        videoLength = intent.extras?.getInt("VIDEO_LENGTH")

        super.onCreate(savedInstanceState)
        matchVideoViewModel = ViewModelProvider(this, viewModelFactory)[MatchVideoViewModel::class.java]
        findViewById<View>(R.id.close)!!.setOnClickListener { onBackPressed() }
    }

    /**
     * Any page index other than 0, 1 or 2 falls back to the rating layout.
     */
    override fun getLayoutId(): Int = when (currentPage()) {
        0 -> R.layout.activity_match_video_survey_rating
        1 -> R.layout.activity_match_video_survey_rating_confirmation
        2 -> R.layout.activity_match_video_survey_rating_feedback
        else -> R.layout.activity_match_video_survey_rating
    }

    override fun trackRated(rating: Int) {
        // The event name is built by formatSubName from the pattern and videoItem.videoId.
        val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage1_rated_%s", videoItem.videoId)
        trackingUtils.trackUserAction(valueToTrack)
    }

    override fun submitFeedback(feedback: String) {
        val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage3_rated_%s", videoItem.videoId)
        trackingUtils.trackUserAction(valueToTrack)
        val feedbackItem = MatchVideoFeedback()
        // The object is filled and submitted inside let. The rating comes from the base class's
        // currentRating(), converted with toInt().
        feedbackItem.let {
            it.feedback = feedback
            it.rating = currentRating().toInt()
            it.videoLength = videoLength
            it.videoId = videoItem.videoId
            it.feedbackRequested = feedbackRequested
            matchVideoViewModel.submit(it)
        }
        // This opens the video home screen again with the same item. The survey activity itself is
        // not finished here.
        MatchVideoHomeActivity.start(this, videoItem)
    }

    override fun trackPageViewed(page: Int) {
        // Only pages 0 to 2 produce a page-view event. Other indexes track nothing.
        when (page) {
            0 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage1_viewed_%s", videoItem.videoId)
                trackingUtils.trackPageView(valueToTrack)
            }
            1 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage2_viewed_%s", videoItem.videoId)
                trackingUtils.trackPageView(valueToTrack)
            }
            2 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage3_viewed_%s", videoItem.videoId)
                trackingUtils.trackPageView(valueToTrack)
            }
        }
    }

    override fun setFeedbackRequested(feedbackRequested: Boolean) {
        this.feedbackRequested = feedbackRequested
    }

    override fun onDestroy() {
        // Dismissal is tracked for whichever page is current when the activity is destroyed. That
        // includes destruction after a submit or back press. It runs before super.onDestroy.
        when (currentPage()) {
            0 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage1_dismissed_%s", videoItem.videoId)
                trackingUtils.trackUserAction(valueToTrack)
            }
            1 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage2_dismissed_%s", videoItem.videoId)
                trackingUtils.trackUserAction(valueToTrack)
            }
            2 -> {
                val valueToTrack = TrackingUtils.formatSubName("matchtalks_%s_profile_videoplayer_surveypage3_dismissed_%s", videoItem.videoId)
                trackingUtils.trackUserAction(valueToTrack)
            }
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The base back handling runs first, then the video home screen is started with the same
        // item.
        super.onBackPressed()
        MatchVideoHomeActivity.start(this, videoItem)
    }

    companion object {
        /**
         * Null arguments simply leave their key out of the extras.
         */
        fun start(context: Context, videoItem: MatchVideoItem?, videoLength: Int?) {
            val intent = Intent(context, MatchVideoSurveyActivity::class.java)
            val bundle = Bundle()
            videoItem?.let {
                bundle.putSerializable("VIDEO_ITEM", videoItem)
            }
            videoLength?.let {
                bundle.putInt("VIDEO_LENGTH", videoLength)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
