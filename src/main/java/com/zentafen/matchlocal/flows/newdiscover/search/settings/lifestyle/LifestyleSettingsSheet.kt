/*
 * Shows lifestyle search options (drinking, smoking, exercise and the rest) as an expandable list,
 * starting from the filter keys already held in the activity-scoped SearchSettingsViewModel.
 * onCreateView inflates the layout. onViewCreated copies the view model's selected keys into
 * selectedKeys, builds an OptionsExpandableAdapter over the fixed companion items and that same
 * key collection, and hands the list, adapter and view model to bindExpandableList. The back arrow
 * only dismisses the sheet.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.newdiscover.search.settings.OptionsExpandableAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.options.ChildrenOption
import com.zentafen.matchlocal.options.DietOption
import com.zentafen.matchlocal.options.DrinkingOption
import com.zentafen.matchlocal.options.EducationOption
import com.zentafen.matchlocal.options.ExerciseOption
import com.zentafen.matchlocal.options.PetsOption
import com.zentafen.matchlocal.options.SmokingOption
import com.zentafen.matchlocal.options.model.SettingOption

class LifestyleSettingsSheet : BaseSettingsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lifestyle_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is detached. Scoping the view model to the activity
        // gives every settings sheet in it the same filter instance.
        activity!!.let {
            val viewModel = ViewModelProvider(
                it,
                SearchSettingsViewModel.SearchSettingsViewModelFactory(it.application)
            ).get(SearchSettingsViewModel::class.java)
            // Seeds the selection from the current filters, so the adapter and binding start from
            // the keys the user already chose.
            selectedKeys.addAll(viewModel.settings.answers)
            val expandableListAdapter = OptionsExpandableAdapter(context!!,
                    items,
                    selectedKeys)
            // The adapter must be set before bindExpandableList receives the same list view.
            requireView().requireViewById<ExpandableListView>(ViewIds.expandableList).setAdapter(expandableListAdapter)
            bindExpandableList(requireView().requireViewById<ExpandableListView>(ViewIds.expandableList),
                    expandableListAdapter, viewModel)
        }
        requireView().requireViewById<AppCompatImageView>(ViewIds.backArrow).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Held in the companion, so one list instance is shared by every sheet. Its order is the
         * order given to the adapter.
         */
        val items: List<SettingOption> = listOf(
                DrinkingOption(),
                SmokingOption(),
                ExerciseOption(),
                PetsOption(),
                ChildrenOption(),
                DietOption(),
                EducationOption()
        )

    }
}
