/*
 * Both helpers set spans over the half-open range startIndex to endIndex. The spans are exclusive
 * at both ends, so text typed at either edge stays outside the span.
 */
package com.zentafen.matchlocal.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat

/** Marks parts of a text: a tappable part, a part drawn in another text appearance and font. */
object SpanUtils {

    @JvmStatic
    fun addClickSpan(spannable: Spannable, onClick: () -> Unit, startIndex: Int, endIndex: Int) {
        // The span only reacts to taps when the TextView has a movement method such as
        // LinkMovementMethod.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun addTextAppearanceSpan(spannable: Spannable, context: Context, @StyleRes styleResId: Int, @FontRes fontResId: Int,
                              startIndex: Int, endIndex: Int) {
        spannable.setSpan(TextAppearanceSpan(context, styleResId), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The typeface span is set after the appearance span, so it overrides the appearance's
        // font; when getFont yields no typeface, bold stands in.
        val typeface = ResourcesCompat.getFont(context, fontResId)
        val span = if (typeface != null) TypefaceSpan(typeface) else StyleSpan(Typeface.BOLD)
        spannable.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
