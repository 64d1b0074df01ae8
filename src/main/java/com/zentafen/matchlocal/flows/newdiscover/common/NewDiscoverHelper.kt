package com.zentafen.matchlocal.flows.newdiscover.common

import android.content.Context

/**
 * Remembers whether the search settings were shown on the search screen's first open.
 */
object NewDiscoverHelper {
    private const val FILE = "new_discover"
    private const val KEY = "search_settings_shown"

    fun shouldShowSearchSettings(context: Context): Boolean = !prefs(context).getBoolean(KEY, false)

    fun markSearchSettingsShown(context: Context) {
        prefs(context).edit().putBoolean(KEY, true).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
}
