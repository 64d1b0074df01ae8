package com.zentafen.matchlocal.util

import android.content.Intent

/** Reads of intent extras that may be absent. */
object IntentUtils {

    @JvmStatic
    fun getIntExtraOrNull(intent: Intent?, key: String): Int? =
        if (intent != null && intent.hasExtra(key)) intent.getIntExtra(key, 0) else null
}
