/*
 * Shows a DatingPreferencesViewModel's answers on the dating preferences screen: seven answers
 * each drive one text view through their label, and the date spots free text drives another. All
 * observation is started by the viewModel setter, under lifecycleOwner.
 */
package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.edit.DatingPreferencesViewModel
import com.zentafen.matchlocal.flows.edit.PreferenceAnswer

/**
 * Binding of activity_dating_preferences (written out by hand in place of the data-binding
 * compiler's output): each row shows the label of the view model's current answer.
 */
class DatingPreferencesBinding private constructor(val root: View) {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: DatingPreferencesViewModel? = null
        set(value) {
            field = value
            // lifecycleOwner has no setter logic, so it must be assigned before viewModel;
            // otherwise, or with a null model, nothing is observed.
            val owner = lifecycleOwner ?: return
            value ?: return
            bindAnswer(owner, value.meetInPersonPreference, R.id.meetInPersonText)
            bindAnswer(owner, value.wearAMaskPreference, R.id.wearAMaskText)
            bindAnswer(owner, value.videoDatesPreference, R.id.videoDatesText)
            bindAnswer(owner, value.firstDatePreference, R.id.firstDateText)
            bindAnswer(owner, value.drinksPreference, R.id.drinksText)
            bindAnswer(owner, value.dressCodePreference, R.id.dressCodeText)
            bindAnswer(owner, value.timingPreference, R.id.timingText)
            value.dateSpots.observe(owner) { text ->
                root.findViewById<TextView>(R.id.dateSpotText)!!.text =
                    if (text.isNullOrEmpty()) root.context.getString(R.string.dating_prefs_no_answer) else text
            }
        }

    /**
     * Shared by the seven rows: observes one answer and writes its label into the text view with
     * textId, looked up again on each change.
     */
    private fun bindAnswer(owner: LifecycleOwner, answer: LiveData<PreferenceAnswer?>, textId: Int) {
        answer.observe(owner) {
            // A null answer is shown as PreferenceAnswer.NoAnswer's label.
            root.findViewById<TextView>(textId)!!.setText((it ?: PreferenceAnswer.NoAnswer).label)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DatingPreferencesBinding =
            DatingPreferencesBinding(inflater.inflate(R.layout.activity_dating_preferences, null, false))
    }
}
