package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R

/**
 * Binds the view holder's radio button and text views and its item click.
 */
internal class `SurveySingleChoiceAdapter$ViewHolder_ViewBinding` (private var target: SurveySingleChoiceAdapter.ViewHolder, view: View) :
        Unbinder {
    private var sourceView: View

    init {
        target.mRadio = Utils.findRequiredViewAsType(view, R.id.radioButton, "field 'mRadio'",
                RadioButton::class.java)

        target.mText = Utils.findRequiredViewAsType(view, R.id.text, "field 'mText'",
                TextView::class.java)

        this.sourceView = Utils.findRequiredView(view, R.id.list_item, "method 'onItemClick'")
        InstrumentationCallbacks.setOnClickListenerCalled(this.sourceView, object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onItemClick()
            }
        })
    }

    override fun unbind() {

    }
}
