/*
 * Shows a cluster of round profile pictures with a "+N" like count, and tints the rings of three
 * frames around them. Each constructor inflates the same layout into this view and caches its
 * children, so showCircles and setCircleEdgeColors depend on those ids being present in the
 * layout. showCircles fills the two picture circles and the count text. setCircleEdgeColors
 * recolors the frame backgrounds independently of the pictures.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.util.ImageLoader

class WhatIfCirclesView : ConstraintLayout
{
    private lateinit var whatFrame1: FrameLayout
    private lateinit var whatFrame2: FrameLayout
    private lateinit var whatFrame3: FrameLayout
    private lateinit var introCircle1: ImageView
    private lateinit var introCircle2: ImageView
    private lateinit var introCircleText: TextView

    constructor(context: Context) : super(context)
    {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        setupLayout(context)
    }

    // Inflates the layout with this view as parent, so the children attach here; requireViewById
    // throws if an id is missing, rather than leaving a lateinit field unset.
    private fun setupLayout(context: Context)
    {
        val circleView = View.inflate(context, R.layout.what_if_circles_view, this)
        introCircleText = circleView.requireViewById(R.id.whatIfIntroCircleText)
        introCircle1 = circleView.requireViewById(R.id.whatIfIntroCircle1)
        introCircle2 = circleView.requireViewById(R.id.whatIfIntroCircle2)
        whatFrame1 = circleView.requireViewById(R.id.whatIfWhatFrame1)
        whatFrame2 = circleView.requireViewById(R.id.whatIfWhatFrame2)
        whatFrame3 = circleView.requireViewById(R.id.whatIfWhatFrame3)
    }

    fun showCircles(numberOfLikes: Int, profilePictures: List<String>?)
    {
        // The view is shown only with a positive count and at least two URLs, and only the first
        // two URLs are used; 3 likes with one URL hides it, and 12 likes with two URLs shows
        // "+12".
        if (numberOfLikes > 0 && profilePictures != null && profilePictures.size >= 2)
        {
            visibility = View.VISIBLE
            val pictureUrl1 = profilePictures[0]
            val pictureUrl2 = profilePictures[1]
            val text = "+$numberOfLikes"
            introCircleText.text = text
            ImageLoader.loadImage(context, pictureUrl1, introCircle1)
            ImageLoader.loadImage(context, pictureUrl2, introCircle2)
        }
        else
        {
            // INVISIBLE keeps the view's space in the layout, so the surrounding constraints do
            // not shift when it hides.
            visibility = View.INVISIBLE
        }
    }

    fun setCircleEdgeColors(@ColorRes color: Int)
    {
        context?.let {
            // set intro circle background edge color to primary in color set
            if (color == R.color.whatif_bg_color1)
                // Passing whatif_bg_color1 turns the first ring white while the other two still
                // take that color; any other color id is applied to all three rings. SRC_IN keeps
                // each background's shape and replaces its color.
                whatFrame1.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(it, R.color.style_guide_white), PorterDuff.Mode.SRC_IN))
            else
                whatFrame1.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(it, color), PorterDuff.Mode.SRC_IN))

            // set secondary bubbles edge colors to tertiary in color set. All have the same color.
            whatFrame2.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(it, color), PorterDuff.Mode.SRC_IN))
            whatFrame3.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(it, color), PorterDuff.Mode.SRC_IN))
        }
    }

    companion object
    {
        private val TAG = WhatIfCirclesView::class.java.simpleName
    }
}
