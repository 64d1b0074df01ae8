package com.zentafen.matchlocal.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.util.Locale
import android.widget.Toast

/**
 * Short notices at the bottom of the screen.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Opens the phone dialer on a number; false when no app can dial. */
    @JvmStatic
    fun tryStartDialer(context: Context, phoneNumber: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** A string with a quantity picked from its plural forms. */
    @JvmStatic
    fun quantityString(context: Context, @PluralsRes pluralsResId: Int, quantity: Int): String =
        context.resources.getQuantityString(pluralsResId, quantity, quantity)

    /** The locale the app's texts are shown in. */
    @JvmStatic
    fun currentLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * A text whose last sentence (the whole text when it has one) is handed to [markPart] with its
     * start and end indices, to be marked.
     */
    @JvmStatic
    fun buildSpannableString(context: Context, @StringRes textResId: Int,
                             markPart: (Spannable, Int, Int) -> Unit): Spannable {
        val text = context.getString(textResId)
        val start = maxOf(text.lastIndexOf(". "), text.lastIndexOf("? "), text.lastIndexOf("! ")) + 1
        val spannable = SpannableString(text)
        markPart(spannable, if (start > 0) start + 1 else 0, text.length)
        return spannable
    }
}
