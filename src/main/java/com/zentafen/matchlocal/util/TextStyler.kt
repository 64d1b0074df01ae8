package com.zentafen.matchlocal.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * Texts with marked parts: a part between asterisks is set off in a color, a part between square
 * brackets is a link. The marks themselves are not shown.
 */
object TextStyler {

    private val HIGHLIGHT = Regex("\\*([^*]+)\\*")
    private val LINK = Regex("\\[([^\\]]+)]")

    @JvmStatic
    fun style(textView: TextView, @StringRes textId: Int, @ColorRes colorId: Int, bold: Boolean) {
        val (text, parts) = unmark(textView.context.getString(textId), HIGHLIGHT)
        val styled = SpannableString(text)
        val color = ContextCompat.getColor(textView.context, colorId)
        for ((start, end) in parts) {
            styled.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) styled.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = styled
    }

    /**
     * Sets the text in the style's appearance, links clickable, and returns where each link
     * starts and ends, in order. The typeface is the style's; the font is named for its callers.
     */
    @JvmStatic
    fun styleWithLinks(textView: TextView, @StringRes textId: Int, @StyleRes styleId: Int, @FontRes fontId: Int): List<Pair<Int, Int>> {
        TextViewCompat.setTextAppearance(textView, styleId)
        val (text, links) = unmark(textView.context.getString(textId), LINK)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = SpannableString(text)
        return links
    }

    private fun unmark(marked: String, mark: Regex): Pair<String, List<Pair<Int, Int>>> {
        val parts = ArrayList<Pair<Int, Int>>()
        val text = StringBuilder()
        var last = 0
        for (match in mark.findAll(marked)) {
            text.append(marked, last, match.range.first)
            val start = text.length
            text.append(match.groupValues[1])
            parts.add(start to text.length)
            last = match.range.last + 1
        }
        text.append(marked.substring(last))
        return text.toString() to parts
    }
}
