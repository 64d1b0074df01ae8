/*
 * A ViewPager that the user cannot move: every touch and scroll check returns false, so pages
 * change only when code sets the current item. At construction it uses reflection to replace
 * ViewPager's private scroller with one that always takes 400 ms with deceleration. It also
 * installs a transformer that makes the incoming page rise from the bottom while the outgoing page
 * fades in place, and it turns off over-scroll effects.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class LikesYouProfileViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    init {
        setFixedScroller()
        setPageTransformer(false, ScrollTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private class ScrollTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height

            // Example: at position -0.5 the leaving page has alpha 0.55 - 0.25 = 0.3. Exactly 0
            // falls into the next branch and gets alpha 1, so a settled page is fully opaque.
            if (position <= -1) {
                view.alpha = 0f
            } else if (position < 0) {
                view.alpha = 0.55f - Math.abs(position / 2)

                // Shifting by the page width times the offset cancels the pager's horizontal
                // slide, so the leaving page fades where it stands.
                view.translationX = pageWidth * -position
            } else if (position <= 1) {
                view.alpha = 1f
                // Counteract the default slide transition
                view.translationX = pageWidth * -position
                //set Y position to swipe in from bottom
                val yPosition = position * pageHeight
                // Example: at position 0.5 the entering page sits half its height below its
                // resting place, and it reaches 0 as it settles.
                view.translationY = yPosition
            } else {
                view.alpha = 0f
            }
        }
    }

    private fun setFixedScroller() {
        try {
            // Access the private mScroller field in ViewPager and override its value with our custom FixedSpeedScroller
            val viewPager : Class<*> = javaClass.superclass!!
            val scroller = viewPager.getDeclaredField("mScroller")
            scroller.setAccessible(true)
            val interpolator = DecelerateInterpolator()
            scroller.set(this, FixedSpeedScroller(context, interpolator))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Disable swiping left and right
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    // Disable swiping up and down
    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }

    /**
     * Returning false from both touch methods means the pager never starts a drag. Touches go to
     * the page's own children or back up to the parents.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    private class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            // Both overloads force 400 ms, so a smooth setCurrentItem takes the same time however
            // far it travels, and any duration ViewPager computes is ignored.
            super.startScroll(startX, startY, dx, dy, 400)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, 400)
        }

    }

    companion object {
    }

}
