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
        // Removes every bracket-set character from the inserted text, such as a typed "<";
        // null keeps the insertion as is when it holds none of them.
        return if (source != null && (start until end).any { "<>[]{}".contains(source[it]) })
            source.subSequence(start, end).filterNot { "<>[]{}".contains(it) } else null
    }
}
