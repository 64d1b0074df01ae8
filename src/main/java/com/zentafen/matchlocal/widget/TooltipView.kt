/*
 * A tooltip made of a text bubble with an arrow above or below it. The constructors inflate the
 * layout first. When the view is built from XML, they then read the direction and corner radius
 * attributes and pass them through the property setters, which update the child views. The setters
 * depend on the inflated layout, because requireViewById throws if a child is missing.
 */
package com.zentafen.matchlocal.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.ui.LayoutHelper

/**
 * Tooltip with an up or down arrow and a rounded rectangle background
 */
class TooltipView: LinearLayout {
    private val blueUpArrowImageView: View get() = requireViewById(R.id.blueUpArrowImageView)
    private val blueDownArrowImageView: View get() = requireViewById(R.id.blueDownArrowImageView)
    private val toolTipTextView: TextView get() = requireViewById(R.id.toolTipTextView)
    enum class TooltipDirection {
        UP,
        DOWN
    }

    /**
     * The initial value does not run the setter, so both arrows keep the layout's own visibility
     * until the property is assigned.
     */
    var tooltipDirection: TooltipDirection = TooltipDirection.UP
        set(value) {
            blueUpArrowImageView.visibility = if (value == TooltipDirection.UP) View.VISIBLE else View.GONE
            blueDownArrowImageView.visibility = if (value == TooltipDirection.DOWN) View.VISIBLE else View.GONE
            field = value
        }

    var cornerRadius: Float = 0f
        set(value) {
            // The cast throws unless the drawable resource is a GradientDrawable. The radius is in
            // pixels.
            val background: GradientDrawable = ContextCompat.getDrawable(context, R.drawable.blue_rounded_rectangle) as GradientDrawable
            background.cornerRadius = value
            toolTipTextView.background = background
            field = value
        }

    /**
     * This constructor reads no attributes, so the direction and radius stay at the layout's
     * defaults until they are set in code.
     */
    constructor(context: Context) : super(context) {
        LayoutHelper.inflate(this, R.layout.view_tooltip, true)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        LayoutHelper.inflate(this, R.layout.view_tooltip, true)
        applyAttributes(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(context, attributes, defStyle) {
        LayoutHelper.inflate(this, R.layout.view_tooltip, true)
        applyAttributes(context, attributes)
    }

    private fun applyAttributes(context: Context, attributes: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attributes, ResourceIds.StyleableAttrs.TooltipView)

        // An attribute value of 0, or no attribute, selects UP. Any other integer, such as 1,
        // selects DOWN.
        val direction = if (styledAttributes.getInt(R.styleable.TooltipView_tooltipDirection, 0) == 0) TooltipDirection.UP else TooltipDirection.DOWN
        tooltipDirection = direction

        // A missing radius attribute yields 0, which gives square corners. Any value is rounded to
        // whole pixels before it becomes a Float.
        val radius = styledAttributes.getDimensionPixelSize(R.styleable.TooltipView_tooltipCornerRadius, 0)
        cornerRadius = radius.toFloat()

        // Recycling happens only after both values are read, since the typed array must not be
        // used afterwards.
        styledAttributes.recycle()
    }

    fun setToolTipText(text: String?) {
        // Null leaves the current text unchanged, while an empty string clears it.
        text?.let {
            toolTipTextView.text = it
        }
    }
}
