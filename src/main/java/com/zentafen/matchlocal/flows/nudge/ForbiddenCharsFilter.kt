package com.zentafen.matchlocal.flows.nudge

import android.text.InputFilter
import android.text.Spanned

class ForbiddenCharsFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Drops an insertion only when the whole inserted text appears in the bracket set, such as
        // one typed "<"; null keeps the insertion as is.
        return if (source != null && "<>[]{}".contains("$source")) "" else null
    }
}
