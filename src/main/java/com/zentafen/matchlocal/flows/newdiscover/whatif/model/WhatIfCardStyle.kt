package com.zentafen.matchlocal.flows.newdiscover.whatif.model

import androidx.annotation.ColorRes
import com.zentafen.android.matchmobile.R

/** A what-if card's colours (resource ids) and whether its background is light. */
data class WhatIfCardStyle(@ColorRes val foregroundColor: Int, @ColorRes val backgroundColor: Int, val lightBackground: Boolean)

object WhatIfCardStyles {
    val default = WhatIfCardStyle(R.color.style_guide_white, R.color.whatif_bg_color1, false)
}
