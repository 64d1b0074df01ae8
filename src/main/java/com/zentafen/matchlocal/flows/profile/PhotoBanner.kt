package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The photo grid's notice: its colour follows the state, and a tap opens the notice's help. */
class PhotoBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setState(style: Int) {
        setBackgroundResource(style)
    }

    fun setListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
