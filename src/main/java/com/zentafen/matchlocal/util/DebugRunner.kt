package com.zentafen.matchlocal.util

import android.content.pm.ApplicationInfo
import com.zentafen.matchlocal.appbase.MatchApplication

/**
 * Runs the block only in a debuggable build of the app.
 */
fun runIfDebug(block: () -> Unit) {
    if (MatchApplication.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        block()
    }
}
