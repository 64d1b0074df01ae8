/*
 * Bindings for the two row kinds of the prompt list. Each binding looks up its views once in the
 * row, puts them into the holder's fields, and sends a tap on the list_item row to the holder's
 * onItemClick through a debouncing listener. unbind is the teardown step: it detaches that row
 * listener, and only then may the holder be dropped.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.zentafen.android.matchmobile.R

/** Binds a prompt slot holding an essay: its headline, essay, edit icon, and the tap on the row. */
class `PromptIntroAdapter$ViewHolder_ViewBinding`(target: PromptIntroAdapter.ViewHolder, view: View) : Unbinder {

    /**
     * Kept only so that unbind can take the click listener back off the row.
     */
    private var listItemView: View? = null

    init {
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text goes into that error message.
        target.headline = Utils.findRequiredViewAsType(view, R.id.headline, "field 'headline'", TextView::class.java)
        target.essay = Utils.findRequiredViewAsType(view, R.id.essay, "field 'essay'", TextView::class.java)
        target.editEssay = Utils.findRequiredViewAsType(view, R.id.editEssay, "field 'editEssay'", ImageView::class.java)
        val itemView = Utils.findRequiredView(view, R.id.list_item, "field 'rowItemView' and method 'onItemClick'")
        target.rowItemView = itemView
        listItemView = itemView
        // Goes through the instrumentation callback, so the tap is recorded before the listener is
        // set. The debouncing listener drops taps that arrive before the earlier one has cleared,
        // so a fast double tap calls onItemClick once.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(itemView, object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onItemClick()
            }
        })
    }

    /**
     * Leaves the holder's view fields set; only the row's listener and this binding's reference
     * are cleared.
     */
    override fun unbind() {
        listItemView?.setOnClickListener(null)
        listItemView = null
    }
}

/** Binds an empty prompt slot: the tap on the row. */
class `PromptIntroAdapter$EmptyHolder_ViewBinding`(target: PromptIntroAdapter.EmptyHolder, view: View) : Unbinder {

    private var listItemView: View? = null

    init {
        // The empty slot binds no fields and only needs the row, for its tap.
        val itemView = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        listItemView = itemView
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(itemView, object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {
        listItemView?.setOnClickListener(null)
        listItemView = null
    }
}
