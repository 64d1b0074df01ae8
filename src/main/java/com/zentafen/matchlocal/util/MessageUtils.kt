package com.zentafen.matchlocal.util

import android.widget.Toast
import com.zentafen.matchlocal.appbase.MatchApplication

/** A short notice shown from anywhere, on the application's context. */
object MessageUtils {

    @JvmStatic
    fun showMessage(message: String) {
        Toast.makeText(MatchApplication.getAppContext(), message, Toast.LENGTH_SHORT).show()
    }
}
