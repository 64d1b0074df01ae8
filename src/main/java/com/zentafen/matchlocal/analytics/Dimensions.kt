/*
 * Density-independent pixels as screen pixels, for the profile's communication bar.
 */
package com.zentafen.matchlocal.analytics

import com.zentafen.matchlocal.util.DimensionUtils

val Int.dpToPx: Int get() = DimensionUtils.dpToPx(this)

val Float.dpToPx: Float get() = DimensionUtils.dpToPx(this).toFloat()
