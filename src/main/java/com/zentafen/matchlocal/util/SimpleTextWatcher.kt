package com.zentafen.matchlocal.util

import android.text.TextWatcher

/** A text watcher that needs only [afterTextChanged]. */
interface SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
