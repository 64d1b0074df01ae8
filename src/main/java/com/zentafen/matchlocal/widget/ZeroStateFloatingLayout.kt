/*
 * A layout that inflates a floating notification into itself from each of its three constructors
 * and applies no XML attributes.
 */
package com.zentafen.matchlocal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.LayoutHelper
import com.zentafen.matchlocal.util.DimensionUtils

class ZeroStateFloatingLayout : LinearLayout {

    companion object ZeroStateFloatingLayoutCompanion {
        /**
         * Computed once, when the companion is first accessed: -110 dp is converted to pixels and
         * stored as a Float, which gives a negative offset.
         */
        val defaultOffset: Float = DimensionUtils.dpToPx(-110f).toFloat()
    }

    constructor(context: Context) : super(context) {
        LayoutHelper.inflate(this, R.layout.zero_state_toppicks_floating_notification, true)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        LayoutHelper.inflate(this, R.layout.zero_state_toppicks_floating_notification, true)
    }

    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(context, attributes, defStyle) {
        LayoutHelper.inflate(this, R.layout.zero_state_toppicks_floating_notification, true)
    }
}
