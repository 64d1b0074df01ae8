/*
 * Tracks its own selected flag and swaps background and text colour to match. A click listener set
 * on it is wrapped, so the state flips first and the listener then sees the new value.
 */
package com.zentafen.matchlocal.flows.collins.registration.genderself

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.zentafen.android.matchmobile.R

class SelectableLargeSapphireStrokeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    var selected = false
        private set

    /**
     * This is the only writer of selected; the selected look uses a fixed text colour, while the
     * other look uses a state list that reacts to presses.
     */
    fun setInSelectedState(selected: Boolean) {
        if (selected) {
            setBackgroundResource(R.drawable.sapphire_stroke_btn_bg_large_registration_pressed)
            setTextColor(context.getColor(R.color.style_guide_ecru_100))
        } else {
            setBackgroundResource(R.drawable.sapphire_stroke_btn_bg_large_registration)
            setTextColor(context.getColorStateList(R.color.selector_color_sapphire_stroke_registration))
        }

        this.selected = selected
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        if (listener != null) {
            super.setOnClickListener { view ->
                setInSelectedState(!selected)

                listener.onClick(view)
            }

        } else {
            super.setOnClickListener(null)
        }
    }
}
