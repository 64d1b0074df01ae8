/*
 * Shows a bottom sheet of radio buttons for choosing the sort order of search results. When the
 * dialog is built, it inflates the layout, opens the sheet fully expanded, reads the current order
 * from the activity-scoped SearchSettingsViewModel and checks the matching button. Picking another
 * button writes that button's SortOrder value to the view model. It then asks the target fragment
 * to refresh the feed, if the target implements FeedRefresher, and closes the sheet. The Done
 * button only closes the sheet.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel.SearchSettingsViewModelFactory
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.ActivityDate
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.Age
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.Distance
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.MutualMatchRank
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.NewestFirst
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.OriginalOrder
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.Photos
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder.ReverseMatchRank

class SearchSortFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because a BottomSheetDialogFragment creates a BottomSheetDialog as its
        // dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.fragment_search_settings_sort, null)
        dialog.setContentView(view)

        // setContentView places the view inside the sheet's container, and that parent is what
        // carries the BottomSheetBehavior, so this lookup has to come after the setContentView
        // call.
        val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        // Opens the sheet at full height, so every sort option is visible without dragging it up
        // from the peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Scoping to the activity gives this sheet the same view model instance as the other
        // settings screens, so the new order is visible to them at once.
        val viewModel = ViewModelProvider(activity!!, SearchSettingsViewModelFactory(activity!!.application)).get(SearchSettingsViewModel::class.java)
        val selected = viewModel.settings.sortOrder
        val radioGroup = view.requireViewById<RadioGroup>(ViewIds.sortRadioGroup)

        // The current button is checked before the change listener is attached below, so this
        // initial check does not save, refresh or dismiss. If the stored value matches none of
        // these cases, no button starts checked.
        when {
            selected == OriginalOrder.value -> radioGroup.check(R.id.match_picks)
            selected == ActivityDate.value -> radioGroup.check(R.id.activity_date)
            selected == NewestFirst.value -> radioGroup.check(R.id.newest_first)
            selected == Age.value -> radioGroup.check(R.id.age)
            selected == Photos.value -> radioGroup.check(R.id.photoCount)
            selected == Distance.value -> radioGroup.check(R.id.distance)
            selected == MutualMatchRank.value -> radioGroup.check(R.id.mutualMatch)
            selected == ReverseMatchRank.value -> radioGroup.check(R.id.reverseMatch)
        }

        // This is null when there is no target fragment or the target does not implement
        // FeedRefresher; then a selection still saves and closes, but no feed reload is asked for.
        val refresher = targetFragment as? SearchSettingsFragment.FeedRefresher

        // The listener fires only when the checked button changes, so tapping the button that is
        // already checked does nothing and the sheet stays open until Done. Each branch maps a
        // button id back to the same SortOrder value used in the pre-check table above, so the two
        // tables must stay in step. An unlisted id saves nothing and leaves the sheet open.
        radioGroup.setOnCheckedChangeListener{ _, id ->
            when(id){
                R.id.match_picks ->  {
                    viewModel.setSortOrder(OriginalOrder.value)
                    refreshAndDismiss(refresher)
                }
                R.id.activity_date -> {
                    viewModel.setSortOrder(ActivityDate.value)
                    refreshAndDismiss(refresher)
                }
                R.id.newest_first -> {
                    viewModel.setSortOrder(NewestFirst.value)
                    refreshAndDismiss(refresher)
                }
                R.id.age -> {
                    viewModel.setSortOrder(Age.value)
                    refreshAndDismiss(refresher)
                }
                R.id.photoCount -> {
                    viewModel.setSortOrder(Photos.value)
                    refreshAndDismiss(refresher)
                }
                R.id.distance -> {
                    viewModel.setSortOrder(Distance.value)
                    refreshAndDismiss(refresher)
                }
                R.id.mutualMatch -> {
                    viewModel.setSortOrder(MutualMatchRank.value)
                    refreshAndDismiss(refresher)
                }
                R.id.reverseMatch -> {
                    viewModel.setSortOrder(ReverseMatchRank.value)
                    refreshAndDismiss(refresher)
                }
            }
        }

        val doneButton = view.requireViewById<AppCompatTextView>(ViewIds.done)
        // Done closes the sheet without saving or refreshing; any selection has already been saved
        // when it was tapped.
        doneButton.setOnClickListener { dismiss() }

        return dialog
    }

    // Lets the target fragment reload the feed with the new order, then closes the sheet.
    private fun refreshAndDismiss(refresher: SearchSettingsFragment.FeedRefresher?) {
        refresher?.refreshFeed()
        dismiss()
    }
}
