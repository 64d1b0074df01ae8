package com.zentafen.matchlocal.flows.lara.viewmodel

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.lara.CtaValidationState
import javax.inject.Inject

/** The e-mail step: the address must have the form of one. */
class EmailViewModel @Inject constructor() : ViewModel() {

    /**
     * The check's result. Each check sets a new one, which is delivered again even when it repeats
     * the last: none needs a reset (a reset would hide the error just shown).
     */
    class Result(val state: CtaValidationState?, private val message: String? = null) {
        fun getErrorMessage(context: Context, @StringRes fallback: Int): String = message ?: context.getString(fallback)
        fun shouldReset() = false
        override fun toString() = "Result($state)"
    }

    private val result = MutableLiveData<Result>()

    val ctaResultState: LiveData<Result> get() = result

    val emailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (result.value?.state == CtaValidationState.INVALID) resetCtaState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun onEmailFocused() = resetCtaState()

    fun resetCtaState() {
        result.value = Result(CtaValidationState.NOT_SUBMITTED)
    }

    fun validateEmail(email: String) {
        val trimmed = email.trim()
        result.value = Result(when {
            trimmed.isEmpty() || trimmed == "null" -> CtaValidationState.EMPTY
            !Patterns.EMAIL_ADDRESS.matcher(trimmed).matches() -> CtaValidationState.INVALID
            else -> CtaValidationState.VALID
        })
    }
}
