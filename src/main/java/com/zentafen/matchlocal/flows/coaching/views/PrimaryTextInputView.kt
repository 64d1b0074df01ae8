package com.zentafen.matchlocal.flows.coaching.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zentafen.android.matchmobile.R

/** The coaching pages' one-line text field; a wrong entry is marked with the field's error. */
class PrimaryTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun setInputText(text: String) = setText(text)

    fun showError() {
        error = context.getString(R.string.coaching_confirmation_input_error)
    }

    fun hideError() {
        error = null
    }
}
