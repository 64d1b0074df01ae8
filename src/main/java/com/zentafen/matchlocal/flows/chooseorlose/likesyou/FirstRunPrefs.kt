package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.content.Context

/**
 * Whether the Likes You list has played its swipe hint on the first card; kept on the device, so
 * the hint plays once.
 */
object FirstRunPrefs {
    private const val PREFS = "likes_you_first_run"
    private const val PEEK_SHOWN = "peek_shown"

    fun shouldShowPeek(context: Context): Boolean =
        !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PEEK_SHOWN, false)

    fun markPeekShown(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PEEK_SHOWN, true).apply()
    }
}
