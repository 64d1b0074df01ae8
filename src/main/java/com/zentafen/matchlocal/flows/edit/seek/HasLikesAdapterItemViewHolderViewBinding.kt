/*
 * Connects a HasLikesAdapter ItemViewHolder to its row view. It assigns answerText, finds each
 * checkbox once as a plain view, casts it to CheckBox for the holder field, and gives that same
 * view a debouncing click listener: hasCheckBox calls onOwnClicked and likesCheckbox calls
 * onLikeClicked. Any missing id or wrong view type fails during construction, and the click
 * listener runs after the checkbox's own toggle, so the box already shows its new state when the
 * holder flips isSelected.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R

class `HasLikesAdapter$ItemViewHolder_ViewBinding`(private val target: HasLikesAdapter.ItemViewHolder, view: View) : Unbinder {
    private val hasCheckBoxView: View
    private val likesCheckboxView: View

    init {
        target.answerText = Utils.findRequiredViewAsType(view, R.id.answerText, "field 'answerText'", TextView::class.java)
        hasCheckBoxView = Utils.findRequiredView(view, R.id.hasCheckBox, "field 'hasCheckBox' and method 'onOwnClicked'")
        target.hasCheckBox = Utils.castView(hasCheckBoxView, R.id.hasCheckBox, "field 'hasCheckBox'", CheckBox::class.java)
        InstrumentationCallbacks.setOnClickListenerCalled(hasCheckBoxView, object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onOwnClicked()
            }
        })
        likesCheckboxView = Utils.findRequiredView(view, R.id.likesCheckbox, "field 'likesCheckbox' and method 'onLikeClicked'")
        target.likesCheckbox = Utils.castView(likesCheckboxView, R.id.likesCheckbox, "field 'likesCheckbox'", CheckBox::class.java)
        InstrumentationCallbacks.setOnClickListenerCalled(likesCheckboxView, object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onLikeClicked()
            }
        })
    }

    override fun unbind() {
    }
}
