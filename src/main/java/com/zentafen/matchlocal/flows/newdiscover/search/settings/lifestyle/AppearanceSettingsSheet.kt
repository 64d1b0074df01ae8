/*
 * Full-screen dialog for appearance filters: an expandable checklist built from AppearanceOption,
 * plus a height range bar. The saved answers are loaded into the shared selectedKeys set, and the
 * base class writes checkbox changes back to the view model. Height is loaded from the view model
 * and shown in a label. Each move of the range bar updates the fields and the label, then saves
 * the new range at once, so there is no separate confirm step.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.newdiscover.search.settings.OptionsExpandableAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings.HeightFormatter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel.SearchSettingsViewModelFactory
import com.zentafen.matchlocal.options.AppearanceOption
import com.zentafen.matchlocal.options.model.SettingOption
import com.zentafen.matchlocal.widget.rangebar.RangeBarView

class AppearanceSettingsSheet: BaseSettingsFragment() {
    /**
     * These starting values are replaced by bindHeight with the saved range before anything is
     * shown.
     */
    private var minHeight = 36
    private var maxHeight = 96

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_appearance_settings, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(activity!!, SearchSettingsViewModelFactory(activity!!.application)).get(SearchSettingsViewModel::class.java)
        // selectedKeys is the same set passed to the adapter and edited by the base class click
        // handler, so the adapter draws its checkmarks from it.
        selectedKeys.addAll(viewModel.settings.answers)

        val adapter = OptionsExpandableAdapter(context!!, options, selectedKeys)
        val expandableListView = requireView().requireViewById<ExpandableListView>(ViewIds.expandableList)
        expandableListView.setAdapter(adapter)
        bindExpandableList(expandableListView, adapter, viewModel)

        requireView().requireViewById<AppCompatImageView>(ViewIds.backArrow).setOnClickListener {
            dismiss()
        }

        // The saved range is loaded, labelled and set on the bar before the change listener below
        // is attached.
        bindHeight(viewModel)
        val seekBar = requireView().requireViewById<RangeBarView>(ViewIds.heightRangeBar)

        seekBar.setRangeChangeListener(object: RangeBarView.RangeChangeListener{
            // Both ends are stored on every change, so the label and the saved range always show
            // the latest pair.
            override fun onRangeChanged(minimum: Int, maximum: Int) {
                minHeight = minimum
                maxHeight = maximum
                updateHeightText()
                viewModel.setHeightRange(minHeight, maxHeight)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeight(viewModel: SearchSettingsViewModel) {
        minHeight = viewModel.settings.lowerHeight
        maxHeight = viewModel.settings.upperHeight
        updateHeightText()
        val seekBar = requireView().requireViewById<RangeBarView>(ViewIds.heightRangeBar)
        // Places the bar's thumbs at the saved lower and upper heights.
        seekBar.setRange(minHeight, maxHeight)
    }

    @SuppressLint("SetTextI18n")
    private fun updateHeightText(){
        val heightText = requireView().requireViewById<TextView>(ViewIds.heightTextView)
        // Fills the two-argument x_to_y string with the formatted lower and upper heights, lower
        // first.
        heightText.text = String.format(getString(R.string.x_to_y), HeightFormatter.format(minHeight), HeightFormatter.format(maxHeight))
    }

    companion object {
        /**
         * Built once and shared by every instance; getOptions lets other code read this same list.
         */
        private val options: List<SettingOption> = listOf(AppearanceOption())
        fun getOptions() = options
    }
}
