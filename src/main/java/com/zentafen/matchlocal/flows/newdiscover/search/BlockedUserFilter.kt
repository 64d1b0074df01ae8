package com.zentafen.matchlocal.flows.newdiscover.search

import android.app.Application
import android.content.Context

/**
 * The members this member blocked on this device, kept in the app's preferences so the feeds can
 * leave them out before the server's next answer.
 */
object BlockedUserFilter {
    private const val FILE = "blocked_users"
    private const val KEY = "ids"

    fun addBlockedUser(userId: String, application: Application) {
        val prefs = application.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val ids = HashSet(prefs.getStringSet(KEY, emptySet()) ?: emptySet())
        ids.add(userId)
        prefs.edit().putStringSet(KEY, ids).apply()
    }
}
