/*
 * Button that keeps its own enabled flag and switches its background and text color between the XL
 * enabled and disabled styles when that flag changes.
 */
package com.zentafen.matchlocal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.zentafen.android.matchmobile.R

class ObservableXLButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {


    private var enabled = true

    override fun isEnabled() = enabled

    override fun setEnabled(enabled: Boolean) {
        // super.setEnabled is never called, so only isEnabled() and the styling follow this field.
        this.enabled = enabled
        if (enabled) {
            setBackgroundResource(R.drawable.btn_bg_xl_enabled)
            setTextColor(context.getColor(R.color.style_guide_white))
        } else {
            setBackgroundResource(R.drawable.btn_bg_xl_disabled)
            setTextColor(context.getColor(R.color.style_guide_white_30_percent))
        }
    }
}
