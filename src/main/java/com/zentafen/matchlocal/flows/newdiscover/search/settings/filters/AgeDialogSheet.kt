/*
 * Bottom sheet for choosing an age range. Each slider change goes straight into the shared
 * SearchSettingsViewModel, and the target is asked to refresh its feed on close only if the range
 * ended up different. onAttach keeps the target fragment when it is a FeedRefresher. onViewCreated
 * snapshots the starting range, seeds the RangeBarView, and observes the live min and max to keep
 * minAge, maxAge and the label in step. AgeRangeListener forwards bar changes to setAgeRange.
 * onDismiss reads doneTapped to pick the analytics event, then compares the current range with the
 * snapshot.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.filters

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.widget.rangebar.RangeBarView

class AgeDialogSheet : BottomSheetDialogFragment() {

    private var minAge = 0
    private var maxAge = 0
    private var initialMinAge = 0
    private var initialMaxAge = 0
    /**
     * Stays null when the target is not a FeedRefresher, and then no refresh happens on close.
     */
    private var feedRefresher: SearchSettingsFragment.FeedRefresher? = null
    /**
     * Set only by the done button, so onDismiss can tell a done tap from an outside tap.
     */
    private var doneTapped = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (targetFragment is SearchSettingsFragment.FeedRefresher) {
            feedRefresher = targetFragment as SearchSettingsFragment.FeedRefresher
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_settings_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker2.trackInformation("_Discover_search_agequickfilter_viewed")
        activity!!.let {
            val viewModel = ViewModelProvider(
                it,
                SearchSettingsViewModel.SearchSettingsViewModelFactory(it.application)
            ).get(SearchSettingsViewModel::class.java)
            minAge = viewModel.settings.lowerAge
            maxAge = viewModel.settings.upperAge

            // The snapshot is taken before the observers are registered. onDismiss therefore
            // measures only changes made while this sheet is shown.
            initialMinAge = minAge
            initialMaxAge = maxAge
            requireView().requireViewById<RangeBarView>(ViewIds.ageRangeBar).setRange(minAge, maxAge)
            // Both observers re-read both values because a change to either bound must redraw the
            // whole label. A null value reads as 0. Example: dragging to 25 and 40 sets the text
            // to "25-40".
            viewModel.uiState.seekLowerAge.observe(this, Observer{
                minAge = viewModel.uiState.seekLowerAge.value ?: 0
                maxAge = viewModel.uiState.seekUpperAge.value ?: 0
                requireView().requireViewById<TextView>(ViewIds.age).text = "%d-%d".format(minAge, maxAge)
            })
            viewModel.uiState.seekUpperAge.observe(this, Observer{
                minAge = viewModel.uiState.seekLowerAge.value ?: 0
                maxAge = viewModel.uiState.seekUpperAge.value ?: 0
                requireView().requireViewById<TextView>(ViewIds.age).text = "%d-%d".format(minAge, maxAge)
            })
            requireView().requireViewById<RangeBarView>(ViewIds.ageRangeBar).setRangeChangeListener(AgeRangeListener(viewModel))

            requireView().requireViewById<AppCompatTextView>(ViewIds.done).setOnClickListener {
                // no need to send additional onDismiss if this is the source
                doneTapped = true
                AnalyticsTracker2.trackUserAction("_Discover_search_agequickfilter_done_tapped")
                this.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!doneTapped)
            AnalyticsTracker2.trackUserAction("_Discover_search_agequickfilter_outsidedrawer_tapped")
        // This runs after a done tap too, because dismiss ends in onDismiss. Example: opened at
        // 25-35 and closed at 30-35 triggers a refresh. Dragging away and back to 25-35 does not.
        if (initialMinAge != minAge || initialMaxAge != maxAge) feedRefresher?.refreshFeed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds only the view model. Each bar movement becomes a setAgeRange call, which the live
     * observers above then reflect.
     */
    private class AgeRangeListener(private val viewModel: SearchSettingsViewModel) : RangeBarView.RangeChangeListener {
        override fun onRangeChanged(min_age: Int, max_age: Int) {
            viewModel.setAgeRange(min_age, max_age)
        }
    }
}
