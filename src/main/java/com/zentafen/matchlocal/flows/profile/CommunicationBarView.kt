/*
 * A bar that inflates its own layout and shows a connection's status, last message, message image
 * and rff label for a profile. setProfile stops with a debug log when the profile, its connection
 * history status, the connection date or the history type is null. Otherwise it runs bindStatus,
 * bindMessage and bindRff on the same status and makes the root open MessagesActivity for that
 * profile. Views are looked up by id on each use and are only made visible here, except the rff
 * label, which can also be set to GONE.
 */
package com.zentafen.matchlocal.flows.profile

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.profile.ConnectionHistoryType
import com.zentafen.android.networklib.model.profile.ConnectionsHistoryStatus
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.analytics.dpToPx
import com.zentafen.matchlocal.flows.messaging.model.ConversationProfile
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.log.AppLogger as Logger

class CommunicationBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private val TAG: String = ProfileAboutMeView::class.java.simpleName
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_communication_bar, this, true)
    }

    fun setProfile(profile: Profile?) {
        if (profile == null) {
            Logger.d(TAG, "setProfile --> No profile")
            return
        }
        val connectionsHistoryStatus = profile.getConnectionsHistoryStatus()
        if (connectionsHistoryStatus == null) {
            Logger.d(ConnectionCelebrationView.TAG, "setProfile ---> No connectionsHistoryStatus")
            return
        }
        if (connectionsHistoryStatus.getConnectionDate() == null) {
            Logger.d(ConnectionCelebrationView.TAG, "setProfile ---> No connectionDate")
            return
        }
        if (connectionsHistoryStatus.getConnectionHistoryStatus() == null) {
            Logger.d(ConnectionCelebrationView.TAG, "setProfile ---> No connectionHistoryStatus")
            return
        }

        bindStatus(connectionsHistoryStatus)
        bindMessage(connectionsHistoryStatus)
        bindRff(connectionsHistoryStatus)

        // The click listener is registered through the AppDynamics instrumentation call. It builds
        // a ChatUser from the same profile on every click.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(requireViewById<ConstraintLayout>(ViewIds.commBarRootLayout), View.OnClickListener {
            MessagesActivity.start(context, ChatUser.fromProfile(profile))
        })
    }

    private fun bindStatus(status: ConnectionsHistoryStatus) {
        // The flag starts true only when a summary exists. After the when below, it stays true
        // only for SuperLikeReceived, so later it marks the super-like case that shifts the "your
        // turn" text.
        var hasInteractionHistory = status.getConnectionSummary() != null
        if (hasInteractionHistory) {
            val historyType = status.getConnectionHistoryStatus()
            // setProfile has already rejected a null history type, so this else branch is only
            // reached when bindStatus is called from elsewhere.
            if (historyType != null) {
                when (historyType) {
                    ConnectionHistoryType.LikeReceived ->
                    {
                        requireViewById<AppCompatImageView>(ViewIds.interactionIconImageView).apply {
                            setImageResource(R.drawable.ic_like_f)
                        }
                        hasInteractionHistory = false
                    }
                    ConnectionHistoryType.MutualMatch -> {
                        requireViewById<AppCompatImageView>(ViewIds.interactionIconImageView).apply {
                            setImageResource(R.drawable.ic_matches)
                        }
                        hasInteractionHistory = false
                    }
                    ConnectionHistoryType.SuperLikeReceived -> {
                        showSuperLikeBadge()
                    }
                    else -> hasInteractionHistory = false
                }
            } else {
                hasInteractionHistory = false
            }

            // The magenta tint is applied in every branch, including the super-like one, where the
            // icon image itself is not changed.
            requireViewById<AppCompatImageView>(ViewIds.interactionIconImageView).imageTintList =
                ContextCompat.getColorStateList(context, R.color.style_guide_magenta)

            val connectionSummary = status.getConnectionSummary()
            requireViewById<TextView>(ViewIds.connectionSummaryTextView).text = connectionSummary
            // The status container is shown whenever a summary exists, whatever the history type
            // is.
            requireViewById<RelativeLayout>(ViewIds.commBarStatusContainer).visibility = View.VISIBLE
        }

        val txtStatus = status.getStatusText()
        if (txtStatus != null) {
            // With no message, the status text goes to the "your turn" view. With a message, it
            // goes to the "waiting for response" view instead.
            if (status.getMessage() == null) {
                if (hasInteractionHistory) {
                    // The hard cast requires the view's parent to be a RelativeLayout. For
                    // example, a left margin of 10 px plus 12 dp at density 2 gives a marginStart
                    // of 34 px.
                    val yourTurnLayoutParams = requireViewById<TextView>(ViewIds.yourTurnTextView).layoutParams as RelativeLayout.LayoutParams
                    val defaultMarginLeftStart = (requireViewById<TextView>(ViewIds.yourTurnTextView).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                    // The existing left margin, already in pixels, is added to 12 dp converted
                    // to pixels.
                    yourTurnLayoutParams.marginStart = defaultMarginLeftStart + 12.dpToPx
                }

                requireViewById<TextView>(ViewIds.yourTurnTextView).text = txtStatus
                requireViewById<TextView>(ViewIds.yourTurnTextView).visibility = View.VISIBLE
            } else {
                val waitingText = requireViewById<AppCompatTextView>(ViewIds.waitingForResponseTextView)
                waitingText.text = txtStatus
                waitingText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Turns the status container purple and offsets the badge by 8 dp. The badge animation then
     * starts after 1000 ms; when it starts, the shimmer slides to 16 dp. When that slide ends, the
     * shimmer moves to 12 dp and starts shimmering, and 2000 ms later its shimmer is set to null.
     */
    private fun showSuperLikeBadge() {
        requireViewById<RelativeLayout>(ViewIds.commBarStatusContainer).apply {
            setBackgroundResource(R.drawable.purple_rounded_rectangle_8dp)
        }
        requireViewById<LottieAnimationView>(ViewIds.superLikeBadgeImageView).apply {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            // Assigning layoutParams back is what makes the new margin take effect.
            params.marginStart = 8.dpToPx
            this.layoutParams = params
        }

        requireViewById<LottieAnimationView>(ViewIds.superLikeBadgeImageView).apply {
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The safe call skips the whole shimmer chain when the layout has no shimmer
                    // view.
                    this@CommunicationBarView.findViewById<ShimmerFrameLayout>(ViewIds.commBarShimmer)?.apply {
                        this.animate()
                            .translationX(16f.dpToPx)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationEnd(animation: Animator) {
                                    this@CommunicationBarView.findViewById<ShimmerFrameLayout>(ViewIds.commBarShimmer)?.apply {
                                        this.animate()
                                            .translationX((8 + 4f).dpToPx)
                                        startShimmer()
                                        // The 2000 ms delay counts from the moment the shimmer
                                        // starts, not from the badge animation.
                                        Handler().postDelayed({
                                            this@CommunicationBarView.findViewById<ShimmerFrameLayout>(
                                                ViewIds.commBarShimmer
                                            )?.setShimmer(null)
                                        }, 2000)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                override fun onAnimationStart(animation: Animator) {

                                }
                            })
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        // The listener is attached before this delayed playAnimation call, so its onAnimationStart
        // fires when playback begins after 1000 ms.
        Handler().postDelayed({
            this@CommunicationBarView.findViewById<LottieAnimationView>(
                ViewIds.superLikeBadgeImageView
            )?.playAnimation()
        }, 1000)
    }

    /**
     * The message text and the message image are handled separately, so either can be shown
     * without the other.
     */
    private fun bindMessage(status: ConnectionsHistoryStatus) {
        val message = status.getMessage()
        if (message != null) {
            requireViewById<AppCompatTextView>(ViewIds.commBarMessageTextView).apply {
                text = message
            }
            requireViewById<ConstraintLayout>(ViewIds.commBarMessageContainer).apply{
                visibility = View.VISIBLE
            }
        }
        val messageImage = status.getMessageImageUrl()
        if (messageImage != null) {
            requireViewById<AppCompatImageView>(ViewIds.commBarMessageImageView).visibility =
                View.VISIBLE
            ImageLoader.loadImage(messageImage, requireViewById<AppCompatImageView>(ViewIds.commBarMessageImageView), 8.dpToPx)
        }
    }

    private fun bindRff(status: ConnectionsHistoryStatus) {
        val rff = status.getRff()
        // A null rff leaves the label as the layout defines it. true shows the label and false
        // removes it with GONE.
        if(rff != null) {
            requireViewById<AppCompatTextView>(ViewIds.commBarRffTextView).visibility =
                if(rff) View.VISIBLE else View.GONE
        }
    }
}
