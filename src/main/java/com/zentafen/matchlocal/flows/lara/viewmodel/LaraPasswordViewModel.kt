/*
 * Checks the typed password and publishes the outcome as a CtaResultState through ctaResult.
 * Focusing the field clears any result, and typing after an INVALID result clears it too, so the
 * error shows only until the next edit.
 */
package com.zentafen.matchlocal.flows.lara.viewmodel

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.lara.CtaState
import javax.inject.Inject

/** The password step: 6 to 16 characters, without spaces. */
class LaraPasswordViewModel @Inject constructor() : ViewModel() {

    private val result = MutableLiveData<CtaResultState>()

    private val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Only INVALID is cleared by typing; EMPTY and VALID results stay until focus or the
            // next check.
            if (result.value?.state == CtaState.INVALID) result.value = CtaResultState(CtaState.NOT_SUBMITTED)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun textWatcher(): TextWatcher = watcher

    fun ctaResult(): LiveData<CtaResultState> = result

    fun onInputFocused() {
        result.value = CtaResultState(CtaState.NOT_SUBMITTED)
    }

    fun validatePassword(password: String) {
        result.value = CtaResultState(when {
            password.isEmpty() -> CtaState.EMPTY
            // Nothing is trimmed, so " abc123" contains a space and is INVALID; exactly 6 or 16
            // characters pass, while 5 or 17 fail.
            password.length !in 6..16 || password.any { it.isWhitespace() } -> CtaState.INVALID
            else -> CtaState.VALID
        })
    }
}
