/*
 * A view group that fills its container with one tappable chip per ChipData. Each tap toggles that
 * chip's selection and reports the chip id and new state to one optional listener. setData
 * replaces all earlier chips. The listener can be set before or after setData, because each click
 * reads the field only when it fires.
 */
package com.zentafen.matchlocal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ui.LayoutHelper

class ChipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    companion object ChipLayoutCompanion {
        private val className = ChipLayout::class.java.simpleName
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    private var onChipStateChangedListener: ((chipId: Int, isSelected: Boolean) -> Unit)? = null

    init { LayoutHelper.inflate(this, R.layout.layout_chips, true) }
    private val chipsFlowLayout: ViewGroup get() = requireViewById(R.id.chipsFlowLayout)

    /**
     * Set ChipData objects to populate the chips
     */
    fun setData(chipDatas: List<ChipData>) {
        chipsFlowLayout.removeAllViews()
        chipDatas.forEach {
            // Each chip is inflated with no parent and attached to the container at the end of the
            // loop.
            val chipView: View = inflate(context, R.layout.layout_chip, null)
            chipView.isSelected = it.isSelected

            // The id is stored in the tag so the click handler can read it back. If the tag is not
            // an Int, the listener receives -1.
            chipView.tag = it.id
            InstrumentationCallbacks.setOnClickListenerCalled(chipView, View.OnClickListener { view ->
                chipView.isSelected = !view.isSelected
                onChipStateChangedListener?.invoke(view.tag as? Int ?: -1, chipView.isSelected)
            })

            chipView.findViewById<TextView>(R.id.chipTextView)!!.text = it.label
            chipsFlowLayout.addView(chipView)
        }
    }

    fun setOnChipStateChangedListener(onChipStateChangedListener: (chipId: Int, isSelected: Boolean) -> Unit) {
        this.onChipStateChangedListener = onChipStateChangedListener
    }
}
