/*
 * Shows a bottom sheet where the user picks their own gender and the gender they seek, and stores
 * each choice at once. On view creation it gets the search settings model shared across the host
 * activity. It reads the saved pair and checks the matching radio buttons, and only then attaches
 * one shared listener to both radio groups. Any change in either group sends the full pair to
 * updateGenders. The Done button only closes the sheet.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id.genderSeekDone
import com.zentafen.android.matchmobile.R.id.seekGenderGroup
import com.zentafen.android.matchmobile.R.id.seekMan
import com.zentafen.android.matchmobile.R.id.seekWoman
import com.zentafen.android.matchmobile.R.id.selfGenderGroup
import com.zentafen.android.matchmobile.R.id.selfMan
import com.zentafen.android.matchmobile.R.id.selfWoman
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.GenderFilter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel

class GenderDialogSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_search_settings_gender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment is not attached to an activity. Scoping the model to the activity
        // gives this sheet the same instance as other fragments of that activity.
        val application = activity!!.application
        val factory = SearchSettingsViewModel.SearchSettingsViewModelFactory(application)
        val model = ViewModelProvider(activity!!, factory)[SearchSettingsViewModel::class.java]

        val seekGender = model.settings.seekGender
        val selfGender = model.settings.gender

        // Only the four Male/Female pairs restore a selection. For example, self 2 with seek 1
        // checks selfWoman and seekMan. A pair that includes Unknown (0), or any other value,
        // leaves both groups unchecked.
        if (selfGender == GenderFilter.Female.value && seekGender == GenderFilter.Male.value) {
            view!!.requireViewById<RadioGroup>(selfGenderGroup).check(R.id.selfWoman)
            view!!.requireViewById<RadioGroup>(seekGenderGroup).check(R.id.seekMan)
        } else if (selfGender == GenderFilter.Male.value && seekGender == GenderFilter.Male.value) {
            view!!.requireViewById<RadioGroup>(selfGenderGroup).check(R.id.selfMan)
            view!!.requireViewById<RadioGroup>(seekGenderGroup).check(R.id.seekMan)
        } else if (selfGender == GenderFilter.Female.value && seekGender == GenderFilter.Female.value) {
            view!!.requireViewById<RadioGroup>(selfGenderGroup).check(R.id.selfWoman)
            view!!.requireViewById<RadioGroup>(seekGenderGroup).check(R.id.seekWoman)
        } else if (selfGender == GenderFilter.Male.value && seekGender == GenderFilter.Female.value) {
            view!!.requireViewById<RadioGroup>(selfGenderGroup).check(R.id.selfMan)
            view!!.requireViewById<RadioGroup>(seekGenderGroup).check(R.id.seekWoman)
        }

        // Arguments of updateGenders: seek gender first, own gender second
        val listener : (RadioGroup, Int) -> Unit = listener@ { _: RadioGroup, _: Int ->

            if (view!!.requireViewById<RadioButton>(selfMan).isChecked &&
                view!!.requireViewById<RadioButton>(seekWoman).isChecked) {

                // Both groups are read on every change, whichever one fired. If one group still
                // has nothing checked, no case matches and nothing is stored. The returns mean at
                // most one update is sent per change.
                model.updateGenders(GenderFilter.Female.value, GenderFilter.Male.value)
                return@listener
            }

            if (view!!.requireViewById<RadioButton>(selfWoman).isChecked &&
                view!!.requireViewById<RadioButton>(seekMan).isChecked) {

                model.updateGenders(GenderFilter.Male.value, GenderFilter.Female.value)
                return@listener
            }

            if (view!!.requireViewById<RadioButton>(selfWoman).isChecked &&
                view!!.requireViewById<RadioButton>(seekWoman).isChecked) {

                model.updateGenders(GenderFilter.Female.value, GenderFilter.Female.value)
                return@listener
            }

            if (view!!.requireViewById<RadioButton>(selfMan).isChecked &&
                view!!.requireViewById<RadioButton>(seekMan).isChecked) {

                model.updateGenders(GenderFilter.Male.value, GenderFilter.Male.value)
                return@listener
            }
        }

        // The listeners are attached after the initial check calls above, so restoring saved
        // values does not send them straight back to the model.
        view!!.requireViewById<RadioGroup>(selfGenderGroup)
            .setOnCheckedChangeListener(GenderCheckedListener(listener))

        view!!.requireViewById<RadioGroup>(seekGenderGroup)
            .setOnCheckedChangeListener(GenderCheckedListener(listener))

        // Choices are already saved as they change, so closing here needs no extra write.
        view!!.requireViewById<AppCompatTextView>(genderSeekDone).setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
