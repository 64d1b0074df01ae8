package com.zentafen.matchlocal.storage

import android.content.Context
import com.zentafen.matchlocal.appbase.MatchApplication

/** Values the app keeps on the device: the order of the member's mini essays ("12,34"). */
object LocalStore {

    private const val FILE = "match_local_store"

    fun setEssayIds(ids: String) {
        MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("essay_ids", ids).apply()
    }
}
