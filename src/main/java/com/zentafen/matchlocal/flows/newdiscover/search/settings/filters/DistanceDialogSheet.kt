/*
 * Bottom sheet with a seek bar for the search distance. It writes every bar movement to the shared
 * SearchSettingsViewModel and shows the live value as text. onViewCreated sets the bar from
 * filters.distance, observes liveFilters.distance for the number, attaches DistanceSeekListener,
 * and picks a miles or kilometres label from UnitsHelper. Unlike the age sheet, it keeps no
 * starting value and asks for no feed refresh on close.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper

class DistanceDialogSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_settings_distance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.let {
            val viewModel = ViewModelProvider(
                it,
                SearchSettingsViewModel.SearchSettingsViewModelFactory(it.application)
            ).get(SearchSettingsViewModel::class.java)
            val distance = viewModel.settings.distance
            requireView().requireViewById<AppCompatSeekBar>(ViewIds.distanceBar).let { bar ->
                bar.progress = distance - 1
                // The text shows only the bare number. The unit comes from the separate label
                // below.
                viewModel.uiState.distance.observe(this, Observer {
                    requireView().requireViewById<TextView>(ViewIds.distanceTextView).text = it.toString()
                })
                bar.setOnSeekBarChangeListener(DistanceSeekListener(viewModel))
            }

            // The unit label is chosen once, when the view is created. It does not follow later
            // changes to the unit setting.
            if (LocalizationHelper.getUnitOfMeasure(context) == LocalizationHelper.UnitOfMeasure.Imperial) {
                requireView().requireViewById<TextView>(ViewIds.distanceLabel).text =
                        resources.getString(R.string.search_settings_distance_miles)
            } else {
                requireView().requireViewById<TextView>(ViewIds.distanceLabel).text =
                        resources.getString(R.string.search_settings_distance_kilometers)
            }
            requireView().requireViewById<AppCompatTextView>(ViewIds.done).setOnClickListener {
                this.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class DistanceSeekListener(private val viewModel: SearchSettingsViewModel) : SeekBar.OnSeekBarChangeListener {
        // the bar's progress starts at 0 while the distance starts at 1
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // fromUser is ignored, so programmatic progress changes are stored as well. Example:
            // progress 0 becomes distance 1, and progress 49 becomes 50.
            viewModel.setDistance(progress + 1)
        }

        /**
         * Touch start and stop need no handling, because every step is already stored in
         * onProgressChanged.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }
}
