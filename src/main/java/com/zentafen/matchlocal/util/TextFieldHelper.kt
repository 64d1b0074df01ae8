package com.zentafen.matchlocal.util

import android.app.Activity
import android.widget.EditText

/** What a text field does while the member types: an error shown for the old text goes. */
object TextFieldHelper {

    @JvmStatic
    fun onTextChanged(activity: Activity?, field: EditText) {
        field.error = null
    }
}
