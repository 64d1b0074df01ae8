/*
 * Binds a prompt selection row holder by hand: it finds the header and hint views and wires the
 * row's click to onItemClick, and unbind releases the listener and references.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.zentafen.android.matchmobile.R

class `PromptSelectionAdapter$ViewHolder_ViewBinding`(target: PromptSelectionAdapter.ViewHolder, view: View) : Unbinder {

    private var target: PromptSelectionAdapter.ViewHolder? = target
    private var listItemView: View? = null

    init {
        // findRequiredViewAsType throws if the id is missing or of another type; the quoted text
        // names the field in that error.
        target.header = Utils.findRequiredViewAsType(view,
                R.id.header, "field 'header'", TextView::class.java)
        target.hint = Utils.findRequiredViewAsType(view,
                R.id.hint, "field 'hint'", TextView::class.java)
        val itemView = Utils.findRequiredView(view,
                R.id.list_item, "method 'onItemClick'")
        listItemView = itemView
        // Click listener registration routed through the AppDynamics instrumentation runtime
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(itemView, object : DebouncingOnClickListener() {
            // Uses the constructor's target, not the field, so clearing the field in unbind does
            // not stop it; removing the listener does.
            override fun doClick(clickedView: View) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {
        target = null
        listItemView?.setOnClickListener(null)
        listItemView = null
    }
}
