/*
 * Shows a full-screen dialog of search filters whose pills, switches and section rows read and
 * write one SearchSettingsViewModel held at activity scope. In onViewCreated the fragment
 * re-applies the stored location and distance through the view model's setters, then observes its
 * LiveData to relabel the age, distance, gender and location pills. Tapping a pill, or a section
 * row reported back by SearchSettingsAdapter through onSettingClicked, opens the matching sheet on
 * the fragment manager. When the dialog is dismissed, onDismiss asks the target fragment captured
 * in onAttach to refresh its feed.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.AppearanceSettingsSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.BackgroundSettingsSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.LifestyleSettingsSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.AgeDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.DistanceDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.GenderDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.LocationDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.GenderFilter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.log.AppLogger

class SearchSettingsFragment: DialogFragment(), SearchSettingsAdapter.SearchSettingsClickListener {

    /**
     * Set in onAttach from the target fragment; it stays null when the target does not implement
     * FeedRefresher, and then onDismiss refreshes nothing.
     */
    private var feedRefresher: FeedRefresher? = null
    /**
     * Fetched from the hosting activity's ViewModelProvider rather than this fragment's, so any
     * other component that asks the same activity for SearchSettingsViewModel gets this same
     * instance.
     */
    private lateinit var viewModel: SearchSettingsViewModel

    /**
     * String resource ids serve as row keys: the adapter receives this list, and onSettingClicked
     * matches the id reported back against these same three resources, so adding a row means
     * adding a branch there too.
     */
    private val sectionIds = listOf(
        R.string.appearance,
        R.string.background,
        R.string.lifestyle
    )

    override fun getTheme() = R.style.SearchSettingsMainDialogTheme

    /**
     * Implemented by the target fragment so it can reload results after the filters dialog closes.
     */
    interface FeedRefresher {
        fun refreshFeed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // targetFragment must be set by whoever shows this dialog; if it is missing or of another
        // type, the dialog dismisses itself straight away.
        if (targetFragment is FeedRefresher) {
            feedRefresher = targetFragment as FeedRefresher
        } else {
            AppLogger.info("SearchSettingsFragment", "Calling activity must implement FeedRefresher")
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker2.trackPageView("_Discover_search_morequickfilter_viewed")

        // activity!! throws if the view is created while the fragment is not attached to an
        // activity.
        viewModel = ViewModelProvider(
            activity!!,
            SearchSettingsViewModel.SearchSettingsViewModelFactory(activity!!.application)
        ).get(SearchSettingsViewModel::class.java)

        with(viewModel.uiState)  {
            // Despite its name, seedZip holds the useCurrentLocation Boolean; when it is null
            // neither location setter runs, while the distance is re-set from the saved settings
            // in every case.
            val seedZip = useCurrentLocation.value

            if (seedZip != null) {
                viewModel.setUseCurrentLocation(seedZip)
                zipCode.value?.let { viewModel.setZipCode(it) }
            }

            viewModel.setDistance(viewModel.settings.distance)
        }

        //Age Pill
        viewModel.uiState.seekLowerAge.observe(this, Observer {
            // Both age observers rebuild the whole label from both current bounds, so changing
            // either bound alone still shows the full range, for example lower 25 and upper 40
            // formatted through range_x_to_y.
            requireView().requireViewById<TextView>(R.id.ageSelection).text =
                String.format(getString(R.string.range_x_to_y, viewModel.uiState.seekLowerAge.value, viewModel.uiState.seekUpperAge.value))
        })

        viewModel.uiState.seekUpperAge.observe(this, Observer {
            requireView().requireViewById<TextView>(R.id.ageSelection).text =
                String.format(getString(R.string.range_x_to_y, viewModel.uiState.seekLowerAge.value, viewModel.uiState.seekUpperAge.value))
        })

        requireView().requireViewById<TextView>(R.id.ageSelection).setOnClickListener {
            fragmentManager?.run {
                AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Age_Clicked")
                AgeDialogSheet().show(this, "AgeDialogSheet")
            }
        }

        //Distance Pill
        viewModel.uiState.distance.observe(this, Observer {
            // The stored number is shown as is and only the unit string changes, so a distance of
            // 25 shows through x_miles under Imperial units and through x_kilometers otherwise.
            if (LocalizationHelper.getUnitOfMeasure(context) == LocalizationHelper.UnitOfMeasure.Imperial) {
                requireView().requireViewById<TextView>(R.id.distanceSelection).text = String.format(getString(R.string.x_miles), it)
            } else {
                requireView().requireViewById<TextView>(R.id.distanceSelection).text = String.format(getString(R.string.x_kilometers), it)
            }
        })

        requireView().requireViewById<TextView>(R.id.distanceSelection).setOnClickListener {
            fragmentManager?.run {
                AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Distance_Clicked")
                DistanceDialogSheet().show(this, "DistanceDialog")
            }
        }

        //Gender Pill
        viewModel.uiState.gender.observe(this, Observer {
            // Any value other than GenderFilter.Male.value, null included, is labelled "Women".
            requireView().requireViewById<TextView>(R.id.genderSelection).text = if (it == GenderFilter.Male.value) "Men" else "Women"
        })

        requireView().requireViewById<TextView>(R.id.genderSelection).setOnClickListener {
            fragmentManager?.run {
                AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Gender_Clicked")
                GenderDialogSheet().show(this, "SeekDialogSheet")
            }
        }

        //Location Pill
        viewModel.uiState.currentLocationName.observe(viewLifecycleOwner, Observer {
            // Nothing is written while useCurrentLocation is null. When it is false and a
            // non-empty zip name exists, the zip name keeps priority and this update is ignored;
            // when it is true, or false with no zip name, the current location name is shown.
            if (viewModel.uiState.useCurrentLocation.value != null) {
                if (!viewModel.uiState.useCurrentLocation.value!!) {
                    if (!viewModel.uiState.useCurrentLocation.value!!) {
                        if (viewModel.uiState.zipLocationName.value != null &&
                            viewModel.uiState.zipLocationName.value!!.isNotEmpty()
                        ) {
                            return@Observer
                        }
                    }
                }

                requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).text = it
            }
        })

        // Decides the label when the toggle changes: true shows the current location name, false
        // shows the zip name or falls back to defaultLocationName when the zip name is null or
        // empty, and null leaves the text unchanged.
        viewModel.uiState.useCurrentLocation.observe(viewLifecycleOwner, Observer {
            when {
                it == true -> {
                    requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).text = viewModel.uiState.currentLocationName.value
                }
                it == false -> {
                    if (viewModel.uiState.zipLocationName.value == null || viewModel.uiState.zipLocationName.value!!.isEmpty()) {
                        requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).text = viewModel.uiState.defaultLocationName.value
                    } else {
                        requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).text = viewModel.uiState.zipLocationName.value
                    }
                }
            }
        })

        // A new zip name reaches the label only while current location is explicitly off; if the
        // toggle is true or null the current-location observers own the text.
        viewModel.uiState.zipLocationName.observe(viewLifecycleOwner, Observer {
            if (viewModel.uiState.useCurrentLocation.value != null) {
                if (!viewModel.uiState.useCurrentLocation.value!!) {
                    requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).text = it
                }
            }
        })

        requireView().requireViewById<AppCompatTextView>(R.id.locationTextView).setOnClickListener {
            fragmentManager?.run {
                AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Location_Clicked")
                LocationDialogSheet().show(this, "LocationDialogSheet")
            }
        }

        //Recycler
        requireView().requireViewById<RecyclerView>(R.id.mainRecyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        requireView().requireViewById<RecyclerView>(R.id.mainRecyclerView).setHasFixedSize(true)
        requireView().requireViewById<RecyclerView>(R.id.mainRecyclerView).layoutManager = LinearLayoutManager(context)
        // The adapter gets this fragment as its click listener and the view model for reading
        // state; the section list itself is fixed, so the sections observer below only forces a
        // full redraw.
        requireView().requireViewById<RecyclerView>(R.id.mainRecyclerView).adapter = SearchSettingsAdapter(
            context!!,
            sectionIds,
            this,
            viewModel
        )
        viewModel.uiState.sections.observe(this, Observer {
            (requireView().requireViewById<RecyclerView>(R.id.mainRecyclerView).adapter as SearchSettingsAdapter).notifyDataSetChanged()
        })

        // The initial state is applied before the listener is attached, so seeding from the saved
        // settings does not call setOnlineNow.
        requireView().requireViewById<SwitchMaterial>(R.id.onlineNowSwitch).isChecked = viewModel.settings.isOnlineOnly
        requireView().requireViewById<SwitchMaterial>(R.id.onlineNowSwitch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOnlineNow(isChecked)
        }

        // Same order as the online switch, so seeding from isPhotosOnly does not call
        // setHasPhotos.
        requireView().requireViewById<SwitchMaterial>(R.id.hasPhotosSwitch).isChecked = viewModel.settings.isPhotosOnly
        requireView().requireViewById<SwitchMaterial>(R.id.hasPhotosSwitch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.setHasPhotos(isChecked)
        }

        requireView().requireViewById<AppCompatImageView>(R.id.closeIcon).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_X_Clicked")
            dismiss()
        }

        // Only dismisses; the feed refresh happens in onDismiss, exactly as for the close icon.
        requireView().requireViewById<AppCompatButton>(R.id.searchProfilesBtn).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_SeeResults_Clicked")
            dismiss()
        }

        // After clearAll the switches are set by hand to off for online-now and on for has-photos;
        // if either state actually changes, its listener also passes the new value to the view
        // model.
        requireView().requireViewById<AppCompatTextView>(R.id.clearAll).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_ClearAll_Clicked")
            viewModel.clearAll()
            requireView().requireViewById<SwitchMaterial>(R.id.onlineNowSwitch).isChecked = false
            requireView().requireViewById<SwitchMaterial>(R.id.hasPhotosSwitch).isChecked = true
        }

    }

    /**
     * settingId is the string resource id of the tapped row; an id not listed does nothing, and
     * each sheet opens only while fragmentManager is non-null.
     */
    override fun onSettingClicked(settingId: Int) {
        when (settingId) {
            R.string.appearance -> {
                fragmentManager?.run {
                    AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Appearance_Clicked")
                    AppearanceSettingsSheet().show(this, "AppearanceSettings")
                }
            }
            R.string.background -> {
                fragmentManager?.run {
                    AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Background_Clicked")
                    BackgroundSettingsSheet().show(this, "BackgroundSettings")
                }
            }
            R.string.lifestyle -> {
                fragmentManager?.run {
                    AnalyticsTracker2.trackUserAction("_NewDiscover_SearchFilter_Lifestyle_Clicked")
                    LifestyleSettingsSheet().show(this, "LifeStyleSettings")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog's window exists by then; MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker2.removePageViewConstant()
    }

    /**
     * Runs for every dismissal, including the close icon and the see-results button, and triggers
     * the feed refresh only when onAttach found a FeedRefresher target.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        feedRefresher?.refreshFeed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
