package com.zentafen.matchlocal.analytics

import android.content.res.Resources

/** dp to pixels (unrounded, for view translations and elevations) with the display's density. */
object DimensionUtils {
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
