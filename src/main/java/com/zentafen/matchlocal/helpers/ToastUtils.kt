package com.zentafen.matchlocal.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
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
}
