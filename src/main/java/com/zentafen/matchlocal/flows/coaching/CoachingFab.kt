/*
 * Wraps a floating action button and a count label, inflated from one layout, in a RelativeLayout.
 * Every constructor runs initViews, which finds both child views, tints the button one blue for
 * all states and sets its icon. After that, updateVisibility scales the whole view to zero or back
 * as scroll deltas change sign. setCount writes the label and hides it when the count is not
 * positive.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

/**
 * Floating action button for coaching with a count label
 */
class CoachingFab : RelativeLayout {

    companion object {
        private val TAG = CoachingFab::class.java.simpleName
    }

    /**
     * Holds the last state that updateVisibility applied. It starts false, so the view begins
     * shown and only a positive scroll can start the first animation.
     */
    private var isHidden: Boolean = false
    private lateinit var mCoachingFabButton: FloatingActionButton
    private lateinit var mCoachingFabText: TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        val coachingFabView = inflate(context, R.layout.coaching_fab_view, this)
        mCoachingFabButton = coachingFabView.findViewById<FloatingActionButton>(R.id.coaching_fab_button)!!
        mCoachingFabText = coachingFabView.findViewById<TextView>(R.id.coaching_fab_text)!!
        // An empty state set matches every state, so this one-entry list gives the button the same
        // color whether it is pressed, focused or disabled.
        mCoachingFabButton.backgroundTintList =
                ColorStateList(arrayOf(IntArray(0)), intArrayOf(0xFF1976D2.toInt()))
        mCoachingFabButton.setImageResource(R.drawable.ic_coaching_fab)
    }

    fun updateVisibility(scroll: Int) {
        if (scroll == 0) {
            return
        }
        // A positive scroll hides the view and a negative one shows it; a zero scroll returned
        // above and never changes state. For example, scroll 12 hides the view, then scroll 5 does
        // nothing because the state is unchanged, then scroll -3 shows it again.
        val isHidden = scroll >= 0
        if (isHidden != this.isHidden) {
            this.isHidden = isHidden
            animate().scaleX(if (isHidden) 0f else 1f).scaleY(if (isHidden) 0f else 1f)
            // Clicks on this container are turned off for as long as it is hidden.
            isClickable = !isHidden
        }
    }

    fun setCount(count: Int) {
        mCoachingFabText.text = String.format("%d", count)
        // A zero or negative count hides the label with GONE, so the label also stops taking
        // layout space.
        mCoachingFabText.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

}
