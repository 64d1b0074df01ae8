/*
 * A bottom sheet for choosing a height range in search. When its view is created it logs a view
 * event. It then loads the range from the activity-scoped SearchSettingsViewModel, shows it on a
 * label and a range bar, and records the starting values. Each drag updates the label and writes
 * the range to the view model at once. The Done button marks the close as deliberate before
 * dismissing. On any dismissal, it logs a tap outside the sheet unless Done was pressed. It asks
 * the target fragment to refresh the feed only if the range differs from the starting values.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.widget.rangebar.RangeBarView

class SearchHeightFilterSheet : BottomSheetDialogFragment() {

    /**
     * This is set only when the target fragment implements FeedRefresher. Otherwise it stays null,
     * and onDismiss skips the refresh.
     */
    private var feedRefresher: SearchSettingsFragment.FeedRefresher? = null
    /**
     * Lets onDismiss tell a Done close apart from any other close.
     */
    private var doneTapped : Boolean = false

    /**
     * These defaults hold only until onViewCreated replaces them with the saved settings.
     */
    private var minHeight : Int = 36
    private var maxHeight : Int = 96
    private var initialMinHeight = minHeight
    private var initialMaxHeight = maxHeight

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (targetFragment is SearchSettingsFragment.FeedRefresher) {
            feedRefresher = targetFragment as SearchSettingsFragment.FeedRefresher
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_height_dialog_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker2.trackInformation("_Discover_search_heightquickfilter_viewed")

        // Keying the provider on the activity returns the activity's shared instance, so this
        // sheet edits the same settings as other fragments in the activity. If the sheet is not
        // attached, activity!! throws.
        val settingsViewModel: SearchSettingsViewModel = ViewModelProvider(activity!!, SearchSettingsViewModel.SearchSettingsViewModelFactory(activity!!.application)).get(SearchSettingsViewModel::class.java)
        updateHeightRange(settingsViewModel)

        // The snapshot is taken after the saved values load. So if the saved range is 60 to 72 and
        // the user drags away and back to 60 to 72, no refresh follows.
        initialMinHeight = minHeight
        initialMaxHeight = maxHeight

        requireView().requireViewById<RangeBarView>(ViewIds.heightRangeBar).setRangeChangeListener(object:
            RangeBarView.RangeChangeListener {
            override fun onRangeChanged(min: Int, max: Int) {
                minHeight = min
                maxHeight = max

                requireView().requireViewById<TextView>(ViewIds.heightTextView).text = String.format(getString(R.string.x_to_y), SearchSettings.HeightFormatter.format(minHeight), SearchSettings.HeightFormatter.format(maxHeight))
                // Every change is pushed to the view model at once, so the new range is kept even
                // when the sheet is closed without tapping Done.
                settingsViewModel.setHeightRange(minHeight, maxHeight)
            }

        })

        requireView().requireViewById<AppCompatTextView>(ViewIds.done).setOnClickListener {
            doneTapped = true
            AnalyticsTracker2.trackUserAction("_Discover_search_heightquickfilter_done_tapped")
            this@SearchHeightFilterSheet.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateHeightRange(viewModel: SearchSettingsViewModel) {

        minHeight = viewModel.settings.lowerHeight
        maxHeight = viewModel.settings.upperHeight

        requireView().requireViewById<TextView>(ViewIds.heightTextView).text = String.format(getString(R.string.x_to_y), SearchSettings.HeightFormatter.format(minHeight), SearchSettings.HeightFormatter.format(maxHeight))
        // The bar is positioned here before the listener is attached in onViewCreated.
        requireView().requireViewById<RangeBarView>(ViewIds.heightRangeBar).setRange(minHeight, maxHeight)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!doneTapped) {
            AnalyticsTracker2.trackUserAction("_Discover_search_heightquickfilter_outsidedrawer_tapped")
        }
        // The starting values are compared, not how many times the user moved the bar. For
        // example, a starting range of 48 to 80 changed to 50 to 80 triggers one refresh.
        if (initialMinHeight != minHeight || initialMaxHeight != maxHeight) {
            feedRefresher?.refreshFeed()
        }
    }
}
