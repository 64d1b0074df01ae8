/*
 * Checks the typed first name and publishes the outcome as a CtaResultState, while a text watcher
 * publishes the typed length as a ProgressState. A fragment observes both LiveData values,
 * attaches textWatcher to its field, calls onInputFocused to clear a shown result, and calls
 * validate on submit.
 */
package com.zentafen.matchlocal.flows.lara.viewmodel

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.lara.CtaState
import javax.inject.Inject

/** The first-name step: letters, spaces, hyphens and apostrophes, up to 25 characters. */
class CtaViewModel @Inject constructor() : ViewModel() {

    /** How many characters are typed. */
    class ProgressState(val progress: Int)

    private val result = MutableLiveData<CtaResultState>()
    private val progress = MutableLiveData<ProgressState>()

    val ctaResultState: LiveData<CtaResultState> get() = result
    val progressState: LiveData<ProgressState> get() = progress

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as zero characters, and the length is taken untrimmed, so
            // spaces count.
            progress.value = ProgressState(s?.length ?: 0)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun onInputFocused() {
        result.value = CtaResultState(CtaState.NOT_SUBMITTED)
    }

    fun validate(name: String) {
        val trimmed = name.trim()
        result.value = CtaResultState(when {
            // The exact lower-case word null counts as empty rather than as a name.
            trimmed.isEmpty() || trimmed == "null" -> CtaState.EMPTY
            // Length is measured after trimming, so "  Ann  " passes, while 26 letters, or a digit
            // as in "Ann2", give INVALID.
            trimmed.length > 25 || !trimmed.all { it.isLetter() || it == ' ' || it == '-' || it == '\'' } -> CtaState.INVALID
            else -> CtaState.VALID
        })
    }
}
