/*
 * Plays a short celebration in which two profile photos slide in from opposite screen edges around
 * a central icon. bind sets the icon and photos, using a placeholder drawable when a URL is empty,
 * and then always restarts the animation. startAnimation first moves the photos off screen and
 * shrinks the icon to zero. It then runs one AnimatorSet whose animators all share the set's start
 * and differ only by their own delays.
 */
package com.zentafen.matchlocal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.LayoutMutualCelebrationViewBinding
import com.zentafen.matchlocal.image.ImageLoader
import com.zentafen.matchlocal.util.setVisible

class MutualCelebrationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attach set to true, so the layout becomes this view's children at
     * construction.
     */
    private val binding: LayoutMutualCelebrationViewBinding = LayoutMutualCelebrationViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(payload: CelebrationPayload) {
        binding.celebrationSelfImageView.setVisible(true)
        binding.celebrationIconImageView.setImageResource(payload.iconResId())
        if (payload.selfImageUrl().isNotEmpty()) ImageLoader.load(payload.selfImageUrl(), binding.celebrationSelfImageView) else binding.celebrationSelfImageView.setImageResource(R.drawable.ic_nophoto_for_cards)
        if (payload.otherImageUrl().isNotEmpty()) ImageLoader.load(payload.otherImageUrl(), binding.celebrationOtherImageView) else binding.celebrationOtherImageView.setImageResource(R.drawable.ic_nophoto_for_cards)
        startAnimation()
    }

    private fun startAnimation() {
        // Offsetting by the full display width puts each photo just beyond an edge: self beyond
        // the right, other beyond the left.
        val originalScreenWidth = (resources.displayMetrics.widthPixels).toFloat()
        binding.celebrationSelfImageView.translationX = originalScreenWidth
        binding.celebrationOtherImageView.translationX = -originalScreenWidth
        binding.celebrationIconImageView.scaleX = 0f
        binding.celebrationIconImageView.scaleY = 0f

        val animatorSet = AnimatorSet()

        // Single-value animators take their start from the current translationX, the offset set
        // above, and end at 0.
        val swipeMainPhoto = ObjectAnimator.ofFloat(binding.celebrationSelfImageView, "translationX", 0f).apply { duration = 800 }
        // Tension 1.5 lets the photo pass its resting place slightly before settling.
        swipeMainPhoto.interpolator = OvershootInterpolator(1.5f)
        val swipeFrontPhoto = ObjectAnimator.ofFloat(binding.celebrationOtherImageView, "translationX", 0f).apply { duration = 800 }
        swipeFrontPhoto.interpolator = OvershootInterpolator(1.5f)

        // With the set's 600 ms delay, photos slide from 600 to 1400 ms, tilt to 20 degrees either
        // way from 800 to 1100 ms and return from 1100 to 1400 ms.
        val rotateMainOut = ObjectAnimator.ofFloat(binding.celebrationSelfImageView, "rotation", 0f, -20f).apply { duration = 300; startDelay = 200 }
        val rotateFrontOut = ObjectAnimator.ofFloat(binding.celebrationOtherImageView, "rotation", 0f, 20f).apply { duration = 300; startDelay = 200 }
        val rotateMainBack = ObjectAnimator.ofFloat(binding.celebrationSelfImageView, "rotation", -20f, 0f).apply { duration = 300; startDelay = 500 }
        val rotateFrontBack = ObjectAnimator.ofFloat(binding.celebrationOtherImageView, "rotation", 20f, 0f).apply { duration = 300; startDelay = 500 }

        // Tension 2.5 gives the icon a stronger pop past full size; it grows from 1100 to 1400 ms,
        // alongside the return tilt.
        val scaleEmojiX = ObjectAnimator.ofFloat(binding.celebrationIconImageView, "scaleX", 0f, 1f).apply { duration = 300; startDelay = 500 }
        scaleEmojiX.interpolator = OvershootInterpolator(2.5f)
        val scaleEmojiY = ObjectAnimator.ofFloat(binding.celebrationIconImageView, "scaleY", 0f, 1f).apply { duration = 300; startDelay = 500 }
        scaleEmojiY.interpolator = OvershootInterpolator(2.5f)

        // Separate playTogether calls add no ordering between groups, so the startDelay values
        // alone set the sequence.
        animatorSet.playTogether(swipeMainPhoto, swipeFrontPhoto)
        animatorSet.playTogether(rotateMainOut, rotateFrontOut)
        animatorSet.playTogether(rotateMainBack, rotateFrontBack)
        animatorSet.playTogether(scaleEmojiX, scaleEmojiY)

        animatorSet.startDelay = 600
        animatorSet.start()
    }
}
