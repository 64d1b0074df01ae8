/*
 * Binds GenderAdapter.ItemViewHolder's text and check-mark views by id. Taps on the row's
 * R.id.list_item view go through ButterKnife's DebouncingOnClickListener, which ignores rapid
 * repeat clicks, to onItemClick. ButterKnife.bind in the holder's init creates this object.
 */
package com.zentafen.matchlocal.flows.edit

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.zentafen.android.matchmobile.R

class `GenderAdapter$ItemViewHolder_ViewBinding`(target: GenderAdapter.ItemViewHolder, source: View) : Unbinder {
    private val target: GenderAdapter.ItemViewHolder

    private val listenerView: View

    init {
        this.target = target
        val view: View
        view = source

        // findRequiredViewAsType throws when the id is missing or has the wrong type, and the
        // message names the field.
        target.answerText = Utils.findRequiredViewAsType(view, R.id.answerText, "field 'answerText'", TextView::class.java)
        target.checkedImage = Utils.findRequiredViewAsType(view, R.id.checkedImage, "field 'checkedImage'", AppCompatImageView::class.java)
        // Taps are taken from R.id.list_item, not from the holder's root view.
        listenerView = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(listenerView, object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onItemClick()
            }
        })
    }

    /**
     * Only the click listener is cleared; the holder keeps its view fields.
     */
    override fun unbind() {
        listenerView.setOnClickListener(null)
    }
}
