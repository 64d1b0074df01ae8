/*
 * Full-screen dialog for background filters, working like the appearance sheet but without a
 * height control. It loads the saved answers into selectedKeys, builds the expandable checklist
 * from four option groups and hands child clicks to the base class, which saves each toggle at
 * once. The back arrow closes the sheet.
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
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel.SearchSettingsViewModelFactory
import com.zentafen.matchlocal.options.BackgroundOptionA
import com.zentafen.matchlocal.options.BackgroundOptionB
import com.zentafen.matchlocal.options.BackgroundOptionC
import com.zentafen.matchlocal.options.BackgroundOptionD
import com.zentafen.matchlocal.options.model.SettingOption

class BackgroundSettingsSheet : BaseSettingsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_background_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(activity!!, SearchSettingsViewModelFactory(activity!!.application)).get(SearchSettingsViewModel::class.java)
        // selectedKeys is an instance field, so each new sheet starts empty and is filled from the
        // saved answers.
        selectedKeys.addAll(viewModel.settings.answers)

        val adapter = OptionsExpandableAdapter(context!!, options, selectedKeys)
        val expandableListView = requireView().requireViewById<ExpandableListView>(ViewIds.expandableList)
        expandableListView.setAdapter(adapter)
        bindExpandableList(expandableListView, adapter, viewModel)

        requireView().requireViewById<AppCompatImageView>(ViewIds.backArrow).setOnClickListener {
            // Closing needs no save step, because each checkbox toggle has already been written to
            // the view model.
            dismiss()
        }
    }

    companion object {
        /**
         * The list is created once and shared across instances, in the order these groups appear
         * in the list.
         */
        private val options: List<SettingOption> = listOf(BackgroundOptionA(), BackgroundOptionB(), BackgroundOptionC(), BackgroundOptionD())
        fun getOptions() = options
    }
}
