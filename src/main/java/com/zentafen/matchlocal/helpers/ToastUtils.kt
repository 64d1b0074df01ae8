package com.zentafen.matchlocal.helpers

import android.content.Context
import android.widget.Toast

/**
 * Short notices at the bottom of the screen.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
