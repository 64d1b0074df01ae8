/*
 * An activity that streams one video item over HLS with ExoPlayer, shows its headline, details,
 * thumbnail and a contributor bio panel, and logs an analytics event for most taps. The item
 * arrives as a serialized extra written by the companion's start method. onCreate binds the views
 * and then builds the player. onResume and onPause switch playback through the saved playWhenReady
 * flag, and onDestroy releases the player and flushes analytics. A survey activity opens when
 * playback ends, or on back press once more than half the video has played.
 */
package com.zentafen.matchlocal.flows.matchvideo.exoplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.matchvideo.MatchVideoItem
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoSurveyActivity
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.ImageLoader

class MatchVideoPlayerActivity : BaseActivity() {

    /**
     * Captured by releasePlayer and applied by the seek in initPlayer when a player is created.
     */
    private var playbackPosition: Long = 0
    private var windowIndex: Int = 0
    /**
     * The play intent that resumePlayer restores. It changes only in onPause and releasePlayer,
     * not when the user pauses with the controls.
     */
    private var playWhenReady = true
    /**
     * Null before initPlayer and after releasePlayer, so every use goes through a null check or a
     * safe call.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Kept so the caption buttons can change the preferred text language after the player is
     * built.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private lateinit var matchVideoItem: MatchVideoItem

    companion object Launcher {
        /**
         * Puts the item under the "VideoItem" key, which onCreate reads back. Launching the
         * activity any other way leaves that extra missing.
         */
        fun start(context: Context, videoItem: MatchVideoItem) {
            val bundle = Bundle()
            bundle.putSerializable("VideoItem", videoItem)
            val intent = Intent(context, MatchVideoPlayerActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_video_player)

        // Missing extras throw on the !!, and a value of another type fails the cast.
        matchVideoItem = intent.extras!!.getSerializable("VideoItem") as MatchVideoItem

        val videoTitle = findViewById<TextView>(ResourceIds.ViewIds.videoTitle)!!
        videoTitle.text = matchVideoItem.headline

        val category = findViewById<TextView>(ResourceIds.ViewIds.category)!!
        category.text = matchVideoItem.title

        bindVideoDetails()

        AnalyticsTracker.trackEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_viewed_%s", matchVideoItem.id))

        // Closing goes through onBackPressed, so the survey check also applies to this button.
        findViewById<ImageView>(ResourceIds.ViewIds.close)!!.setOnClickListener { _ ->
            AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_xtapped_%s", matchVideoItem.id))
            onBackPressed()
        }

        findViewById<ImageView>(ResourceIds.ViewIds.expandContributorBio)!!.setOnClickListener { _ ->
            AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_moreinfoexpandtapped_%s", matchVideoItem.id))
            updateBioPanel(true);
        }

        findViewById<ImageView>(ResourceIds.ViewIds.collapseContributorBio)!!.setOnClickListener { _ ->
            AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_moreinfocollapsetapped_%s", matchVideoItem.id))
            updateBioPanel(false)
        }

        // Shows the hide button in place of this one and asks for English text tracks. Because the
        // builder is fresh, every other selection parameter returns to its default.
        findViewById<ImageButton>(ResourceIds.ViewIds.cc)!!.setOnClickListener { it ->
            AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_ccicontappedtoenable_%s", matchVideoItem.id))
            it.visibility = View.GONE
            val hideCCButton = findViewById<ImageButton>(ResourceIds.ViewIds.cc_hide)!!
            hideCCButton.visibility = View.VISIBLE
            trackSelector?.setParameters(DefaultTrackSelector.ParametersBuilder().setPreferredTextLanguage("eng").build())
        }

        findViewById<ImageButton>(ResourceIds.ViewIds.cc_hide)!!.setOnClickListener { it ->
            AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_ccicontappedtodisable_%s", matchVideoItem.id))
            it.visibility = View.GONE
            val showCCButton = findViewById<ImageButton>(ResourceIds.ViewIds.cc)!!
            showCCButton.visibility = View.VISIBLE
            // Clearing the preferred language leaves text track choice to the selector's defaults.
            trackSelector?.setParameters(DefaultTrackSelector.ParametersBuilder().setPreferredTextLanguage(null).build())
        }

        // Runs last, because the player setup reads the item's id and URL.
        initPlayer()
    }

    private fun updateBioPanel(shouldOpen: Boolean) {
        if (shouldOpen) {
            // The overlay listener is set on each open, so one overlay tap closes the panel just
            // like the collapse button.
            showBioPage()
            // Tapping the overlay closes the bio page again
            findViewById<RelativeLayout>(ResourceIds.ViewIds.overlay)!!.setOnClickListener {
                hideBioPage()
            }
        } else {
            hideBioPage()
        }
    }

    private fun showBioPage() {
        // Pauses without touching the saved flag. When the panel closes, hideBioPage's resume call
        // restores the saved flag.
        pausePlayer()
        val bioPageView = findViewById<RelativeLayout>(ResourceIds.ViewIds.contributorBioPage)!!
        bioPageView.visibility = View.VISIBLE
        val collapseView: View = findViewById(ResourceIds.ViewIds.collapseContributorBio)!!
        collapseView.visibility = View.VISIBLE
        val expandView: View = findViewById(ResourceIds.ViewIds.expandContributorBio)!!
        expandView.visibility = View.GONE
    }

    private fun hideBioPage() {
        resumePlayer()
        val bioPageView = findViewById<RelativeLayout>(ResourceIds.ViewIds.contributorBioPage)!!
        bioPageView.visibility = View.GONE
        val collapseView: View = findViewById(ResourceIds.ViewIds.collapseContributorBio)!!
        collapseView.visibility = View.GONE
        val expandView: View = findViewById(ResourceIds.ViewIds.expandContributorBio)!!
        expandView.visibility = View.VISIBLE
    }

    private fun bindVideoDetails() {
        val biography: TextView = findViewById(ResourceIds.ViewIds.contributorBio)!!
        biography.text = matchVideoItem.contributorBio

        val duration: TextView = findViewById(ResourceIds.ViewIds.duration)!!
        duration.text = matchVideoItem.duration

        val description: TextView = findViewById(ResourceIds.ViewIds.description)!!
        description.text = matchVideoItem.fullDescription

        val contributorName: TextView = findViewById(ResourceIds.ViewIds.contributorName)!!
        contributorName.text = matchVideoItem.contributorName

        // The thumbnail is loaded from its URL into the image view by the shared image loader.
        ImageLoader.loadImage(matchVideoItem.thumbnailUrl, findViewById<ImageView>(ResourceIds.ViewIds.thumbImage)!!)
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so with the default flag true playback starts on first
        // show.
        resumePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Saves the player's current intent before pausing. For example, a video paused with the
        // controls stays paused after the app returns.
        player?.let { playWhenReady = it.playWhenReady }
        pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the analytics flush, and release stores the position and
        // flag in the fields.
        releasePlayer()
        AnalyticsTracker.flush()
    }

    // The survey is offered once more than half of the video has been watched
    private fun shouldShowSurvey(): Boolean {
        val player = player
        // The position check avoids dividing by zero before anything has played.
        return if (player != null && player.currentPosition > 0){
            // Integer division of milliseconds gives a result below 2 exactly when the position is
            // more than half the duration. With 100000 total, 51000 gives 1 and so true, 50000
            // gives 2 and so false.
            player.duration / player.currentPosition < 2
        } else {
            false
        }
    }

    override fun onBackPressed() {
        AnalyticsTracker.sendEvent(AnalyticsTracker.formatEventName("matchtalks_%s_profile_videoplayer_backicontapped_%s", matchVideoItem.id))
        // With the survey due, the activity pauses and stays in place under the survey instead of
        // finishing.
        if (shouldShowSurvey()){
            pausePlayer()
            openSurvey()
        } else {
            super.onBackPressed()
        }
    }

    private fun openSurvey() {
        val player = player
        // Milliseconds are truncated to whole seconds, so 61500 gives 61. With no player the
        // survey gets null.
        val videoProgress = if (player != null) (player.currentPosition.toInt() / 1000) else null
        MatchVideoSurveyActivity.start(this, matchVideoItem, videoProgress)
    }

    private fun initPlayer() {
        // Guards against building a second player. The media source is still prepared on every
        // call.
        if (player == null) {
            trackSelector = DefaultTrackSelector()
            player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector!!).build()
            findViewById<PlayerView>(ResourceIds.ViewIds.videoView)!!.player = player
            // A separate lookup of the same view installs a dispatcher that receives the item id.
            findViewById<PlayerView>(ResourceIds.ViewIds.videoView)!!
                    .setControlDispatcher(MatchVideoControlDispatcher(matchVideoItem.id))
            player?.playWhenReady = playWhenReady
            player?.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // Each transition into the ended state opens the survey with the final
                    // position.
                    if (playbackState == Player.STATE_ENDED){
                        openSurvey()
                    }
                }
            })
            // On first creation both saved values are 0, so playback starts at the beginning.
            player?.seekTo(windowIndex, playbackPosition)
        }
        val uri = Uri.parse(matchVideoItem.videoUrl)
        val mediaSource = buildMediaSource(uri)
        // Both reset flags are false, so the seek above is kept when the HLS source is prepared.
        player?.prepare(mediaSource, false, false)
    }

    private fun releasePlayer() {
        // The position, window and play intent are stored before release, and the player is then
        // nulled so initPlayer would build a new one.
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            windowIndex = exoPlayer.currentWindowIndex
            playWhenReady = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    private fun pausePlayer() {
        // Only the play intent changes, and the player keeps its prepared media and buffer.
        player?.playWhenReady = false
    }

    private fun resumePlayer() {
        player?.playWhenReady = playWhenReady
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // The user agent sent with HTTP requests is built from the app name string.
        val userAgent = Util.getUserAgent(this, getString(R.string.app_name))
        return HlsMediaSource.Factory(buildDataSourceFactory(this, userAgent, null))
                .createMediaSource(uri)
    }

    private fun buildDataSourceFactory(context: Context, userAgent: String, listener: TransferListener?): DefaultDataSourceFactory {
        // Connect and read timeouts are 8000 ms each, and true allows redirects between HTTP and
        // HTTPS.
        val defaultDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, listener, 8000, 8000, true)
        // The default factory hands network URIs to the HTTP factory and also reads local, asset
        // and content URIs. A null listener means no transfer events are reported.
        val d = DefaultDataSourceFactory(context, listener, defaultDataSourceFactory)
        return d
    }
}
