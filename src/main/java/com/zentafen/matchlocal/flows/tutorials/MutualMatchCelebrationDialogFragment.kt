/*
 * Shows a dialog in which the current user's photo and another profile photo slide together with a
 * heart between them, and for a super like it also plays a Lottie animation. Callers pass the
 * photo URL, the super-like flag and a listener through setCelebrationData before the view is set
 * up. onActivityCreated then loads the images, moves the views to their start positions and queues
 * five timed steps on one Handler. Each step looks its views up again and does nothing if they are
 * gone. The close button and cancelling both go through dismissCelebration, which drops the queued
 * steps, dismisses the dialog and notifies the listener.
 */
package com.zentafen.matchlocal.flows.tutorials

import android.animation.Animator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader2
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.preferences.AppPreferences

class MutualMatchCelebrationDialogFragment : BaseDialogFragment() {

    private var listener: MutualMatchCelebrationListener? = null
    private var herPhotoUrl: String? = null
    private var superLike: Boolean = false
    /**
     * Every delayed animation step is posted here, so that dismissCelebration can drop all of them
     * at once with removeCallbacksAndMessages(null).
     */
    private val handler = Handler()
    /**
     * Each of these getters calls findViewById on view every time it is read. It returns null
     * before a view exists and after the view is destroyed, which is why the delayed steps check
     * for null first.
     */
    private val mutualMatchCelebrationMe get() = view?.findViewById<ImageView>(R.id.mutualMatchCelebrationMe)
    private val mutualMatchCelebrationHer get() = view?.findViewById<ImageView>(R.id.mutualMatchCelebrationHer)
    private val mutualMatchCelebrationHeart get() = view?.findViewById<ImageView>(R.id.mutualMatchCelebrationHeart)
    private val mutualMatchCelebrationClose get() = view?.findViewById<View>(R.id.mutualMatchCelebrationClose)
    private val mutualMatchCelebrationLottieAnimationView get() = view?.findViewById<LottieAnimationView>(R.id.mutualMatchCelebrationLottieAnimationView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_mutual_match_celebration, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    /**
     * Catches any exception from showing the dialog, such as the IllegalStateException thrown when
     * the manager's state is already saved, and logs it instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception: Exception) {
            AppLogger.error(TAG, "Failed to show Mutual Match Celebration dialog")
            AppLogger.error(TAG, exception.message)
        }

    }

    interface MutualMatchCelebrationListener {
        fun onDismissed()
    }

    /**
     * Call this before the view is set up, because setupViews reads herPhotoUrl and superLike only
     * once.
     */
    fun setCelebrationData(listener: MutualMatchCelebrationListener?, herPhotoUrl: String?,
            superLike: Boolean) {
        this.listener = listener
        this.herPhotoUrl = herPhotoUrl
        this.superLike = superLike
    }

    /**
     * The queued steps form a timeline from when the view is set up: slide at 500 ms, tilt at 800,
     * center and grow the heart at 1000, straighten at 1100, and settle the heart and play the
     * Lottie animation at 1300.
     */
    private fun setupViews() {
        val currentUserProfile = AppPreferences.getCurrentUserProfile()
        ImageLoader2.loadImage(currentUserProfile?.photoUrl, mutualMatchCelebrationMe, context)
        ImageLoader2.loadImage(herPhotoUrl, mutualMatchCelebrationHer, context)
        if (superLike) {
            mutualMatchCelebrationHeart?.setImageResource(R.drawable.ic_mutual_match_celebration_super_like)
        }

        mutualMatchCelebrationClose?.setOnClickListener { dismissCelebration() }

        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels

        // Start with both photos off screen and the heart hidden
        mutualMatchCelebrationMe!!.setTranslationX(screenWidth.toFloat())
        mutualMatchCelebrationHer!!.setTranslationX((-screenWidth).toFloat())
        mutualMatchCelebrationHeart!!.setScaleX(0f)
        mutualMatchCelebrationHeart!!.setScaleY(0f)

        handler.postDelayed({ slideInProfiles() }, 500)

        handler.postDelayed({ tiltProfiles() }, 800)

        handler.postDelayed({ centerProfiles() }, 1000)

        handler.postDelayed({ resetRotation() }, 1100)

        handler.postDelayed({ playLottieAnimation() }, 1300)

    }

    /**
     * On a 1080-pixel-wide screen, the current user's photo moves from 1080 to -108 and the other
     * photo from -1080 to 108, so each ends slightly past its layout position before
     * centerProfiles pulls it back.
     */
    private fun slideInProfiles() {
        if (mutualMatchCelebrationMe != null && mutualMatchCelebrationHer != null) {
            val metrics = resources.displayMetrics
            val screenWidth = metrics.widthPixels
            mutualMatchCelebrationMe!!.animate().translationX(
                    -screenWidth * 0.1f).setDuration(500).start()
            mutualMatchCelebrationHer!!.animate().translationX(
                    screenWidth * 0.1f).setDuration(500).start()
        }
    }

    /**
     * The tilt starts while the slide is still running; it animates rotation only, so the
     * translation continues.
     */
    private fun tiltProfiles() {
        if (mutualMatchCelebrationMe != null && mutualMatchCelebrationHer != null) {
            mutualMatchCelebrationMe!!.animate()
                    .rotation(-20f)
                    .setDuration(300).start()
            mutualMatchCelebrationHer!!.animate()
                    .rotation(20f)
                    .setDuration(300).start()
        }
    }

    /**
     * Setting translationX to 0 here replaces the slide on that property while it is ending. The
     * heart grows to 1.5 times its size and is brought back to 1 at 1300 ms, which makes it
     * overshoot.
     */
    private fun centerProfiles() {
        if (mutualMatchCelebrationMe != null && mutualMatchCelebrationHer != null
                && mutualMatchCelebrationHeart != null) {
            mutualMatchCelebrationMe!!.animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).start()
            mutualMatchCelebrationHer!!.animate()
                    .translationX(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300).start()
            mutualMatchCelebrationHeart!!.animate().scaleX(
                    1.5f).scaleY(1.5f).setDuration(300).start()
        }
    }

    /**
     * Posted at 1100 ms, which is when the 300 ms tilt begun at 800 ms ends, so the photos
     * straighten right after reaching full tilt.
     */
    private fun resetRotation() {
        if (mutualMatchCelebrationMe != null && mutualMatchCelebrationHer != null) {
            mutualMatchCelebrationMe!!.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator()).rotation(0f)
                    .setDuration(300).start()
            mutualMatchCelebrationHer!!.animate()
                    .setInterpolator(AccelerateDecelerateInterpolator()).rotation(0f)
                    .setDuration(300).start()
        }
    }

    private fun playLottieAnimation() {
        if (mutualMatchCelebrationHeart != null && mutualMatchCelebrationLottieAnimationView != null) {
            mutualMatchCelebrationHeart!!.animate().scaleX(
                    1f).scaleY(1f).setDuration(300).start()
            if (superLike) {
                mutualMatchCelebrationLottieAnimationView?.visibility = View.VISIBLE
                // Old listeners are removed first, so that playing again does not stack several
                // listeners that each hide the view.
                mutualMatchCelebrationLottieAnimationView?.removeAllAnimatorListeners()
                mutualMatchCelebrationLottieAnimationView?.addAnimatorListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                mutualMatchCelebrationLottieAnimationView?.visibility = View.INVISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                mutualMatchCelebrationLottieAnimationView?.playAnimation()
            }
        }
    }


    /**
     * Sends back presses and other cancels through the same path as the close button, so the
     * listener is notified either way.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissCelebration()
    }

    /**
     * Pending steps are removed before dismissing, so none run against a view that is being torn
     * down. The listener is told only after dismiss() has been called.
     */
    private fun dismissCelebration() {
        handler.removeCallbacksAndMessages(null)
        dismiss()
        if (listener != null) {
            listener!!.onDismissed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the log tag when show fails.
         */
        private val TAG = MutualMatchCelebrationDialogFragment::class.java.simpleName
    }
}
