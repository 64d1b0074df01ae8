/*
 * Connects an ItemViewHolder to its row view: it looks up answerText and checkedImage by id and
 * assigns them to the holder, then attaches a debouncing click listener to the list_item view that
 * forwards to onItemClick. Lookups go through findRequiredView, so a layout lacking any of these
 * ids fails here rather than later.
 */
package com.zentafen.matchlocal.flows.edit

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R

class `SingleChoiceAdapter$ItemViewHolder_ViewBinding`(private val target: SingleChoiceAdapter.ItemViewHolder, view: View) : Unbinder {
    private val listItem: View

    init {
        target.answerText = Utils.findRequiredViewAsType(view, R.id.answerText, "field 'answerText'", TextView::class.java)
        target.checkedImage = Utils.findRequiredViewAsType(view, R.id.checkedImage, "field 'checkedImage'", AppCompatImageView::class.java)
        listItem = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        InstrumentationCallbacks.setOnClickListenerCalled(listItem, object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {
    }
}
