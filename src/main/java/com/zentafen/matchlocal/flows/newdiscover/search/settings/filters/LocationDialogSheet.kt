/*
 * Runs a full-screen dialog where the user picks where to search from: either the device's current
 * location, via a switch, or a typed city chosen from region suggestions, plus an optional
 * distance slider. All state lives in a SearchSettingsViewModel scoped to the host activity, so
 * whatever this dialog writes is read back by the other screens of that activity. Typing goes to
 * setSearchText, and the view model answers with regionSearchResult, which fills the autocomplete
 * dropdown. Tapping a suggestion stores the city and region code. Every way of closing the dialog
 * calls saveSelection before dismissing it. A location permission result arrives later as an
 * EventBus IdListEvent and sets the switch again.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.filters

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.switchmaterial.SwitchMaterial
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.networklib.model.search.RegionSearchResults
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.util.MotionEventUtils
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.appbase.MatchActivity
import com.zentafen.matchlocal.events.IdListEvent
import com.zentafen.matchlocal.flows.edit.SimpleListAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment.FeedRefresher
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment
import com.zentafen.matchlocal.log.AppLogger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The distance slider appears only when the arguments carry KEY_SHOW_DISTANCE_MODULE as true. In
 * that case the back arrow is also hidden, so Done and system back are then the only ways to
 * close.
 */
class LocationDialogSheet : BaseDialogFragment() {

    /**
     * Set only in onAttach, and only when the target fragment implements FeedRefresher; otherwise
     * it stays null and the refreshFeed calls on close do nothing.
     */
    private var feedRefresher: FeedRefresher? = null
    /**
     * First read from the activity in onViewCreated, then overwritten by onMessageEvent. The
     * switch listener reads it to choose between storing the choice and asking for permission.
     */
    private var locationPermissionGranted = false
    private val logTag = LocationDialogSheet::class.java.simpleName
    /**
     * Pending choice that stays empty until a suggestion is tapped or a caller uses the setters.
     * saveSelection writes nothing while selectedCity is empty, so a region code set on its own is
     * never saved.
     */
    private var selectedCity: String = ""
    private var selectedRegionCode: String = ""

    fun setSelectedCity(city: String) {
        this.selectedCity = city
    }

    fun setSelectedRegionCode(regionCode: String) {
        this.selectedRegionCode = regionCode
    }

    /**
     * The target fragment is checked rather than the activity, so a refresh only happens when a
     * FeedRefresher fragment shows the dialog as its target.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (targetFragment is FeedRefresher) {
            feedRefresher = targetFragment as FeedRefresher
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ADJUST_RESIZE lets the dialog window shrink when the keyboard opens, so the suggestion
        // dropdown and Done stay reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.fragment_search_location, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // System back saves the pending choice and dismisses the dialog, but unlike Done and the
        // back arrow it never calls refreshFeed. activity!! throws if the dialog is created while
        // detached.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                saveSelection()
                this@LocationDialogSheet.dismiss()
            }
        }
    }


    /**
     * This style is passed to the Dialog built in onCreateDialog and gives the full-screen look.
     */
    override fun getTheme() = R.style.OnboardingFullDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker2.trackPageView("_Discover_search_distancequickfilter_viewed")

        // The view model is scoped to the activity, not to this fragment, so the search settings
        // screen of the same activity gets the same instance and sees every change made here.
        searchSettingsViewModel =
            ViewModelProvider(
                    activity!!,
                    SearchSettingsViewModel.SearchSettingsViewModelFactory(activity!!.application)
            )
                    .get(SearchSettingsViewModel::class.java)

        val matchActivity = activity as MatchActivity
        locationPermissionGranted =
            matchActivity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

        // The inner text field of the SearchView. It must be assigned here, before the observers
        // added in onActivityCreated call disableSearchInputView or showSearchInput, because both
        // use it.
        this.editText = requireView().requireViewById<SearchView>(R.id.searchView)
                .requireViewById<EditText>(R.id.search_src_text)

        if (arguments != null && arguments!!.getBoolean(KEY_SHOW_DISTANCE_MODULE)) {

            requireView().requireViewById<AppCompatImageView>(R.id.backNavigationImageView).visibility = View.GONE
            requireView().requireViewById<Group>(R.id.distanceModuleGroup).visibility = View.VISIBLE

            // The slider starts from the view model's stored progress, and the unit label follows
            // the user's miles or kilometers setting.
            requireView().requireViewById<AppCompatSeekBar>(R.id.distanceBar).progress = searchSettingsViewModel.settings.distance - 1
            requireView().requireViewById<TextView>(R.id.distanceLabel).text = getString(
                    if (LocalizationHelper.getUnitOfMeasure(context) == LocalizationHelper.UnitOfMeasure.Imperial)
                        R.string.distance_miles
                    else
                        R.string.distance_kilometers
            )

            requireView().requireViewById<AppCompatSeekBar>(R.id.distanceBar).setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The seek bar counts from 0, so each position is sent one higher: progress 0
                    // stores distance 1 and progress 9 stores 10. The visible number comes back
                    // through the distance observer below.
                    searchSettingsViewModel.setDistance(progress + 1)
                }

            })

        }

        // Updates distanceTextView on every distance change, even when the distance module is
        // hidden.
        searchSettingsViewModel.uiState.distance.observe(viewLifecycleOwner,
            Observer {
                requireView().requireViewById<TextView>(R.id.distanceTextView).text = it.toString()
            })

        // Applies the stored state once, only if useCurrentLocation already has a value. When it
        // is false, the field shows the saved city, or the raw search query if no city is stored.
        // The query and text listeners are not attached yet, so this setQuery does not call
        // setSearchText.
        searchSettingsViewModel.uiState.useCurrentLocation.value?.let {
            requireView().requireViewById<SwitchMaterial>(R.id.useCurrentLocationRadioButton).isChecked =
                it

            if (!it) {
                val cityName = searchSettingsViewModel.uiState.zipLocationName.value
                if (cityName.isNullOrEmpty()) {
                    requireView().requireViewById<SearchView>(R.id.searchView).setQuery(searchSettingsViewModel.uiState.searchQuery.value, false)
                } else {
                    requireView().requireViewById<SearchView>(R.id.searchView).setQuery(cityName, false)
                }
            }
        }



        // Turning the switch on without permission asks for ACCESS_FINE_LOCATION and switches it
        // back off. That reset runs this listener again with false, and the next call writes false
        // too, so the view model stays false until onMessageEvent checks the switch again.
        requireView().requireViewById<SwitchMaterial>(R.id.useCurrentLocationRadioButton)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (locationPermissionGranted) {
                            searchSettingsViewModel.setUseCurrentLocation(isChecked)
                        } else {
                            matchActivity.requestPermission(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    3,
                                    getString(R.string.location_deny_permission_warning_message)
                            )
                            requireView().requireViewById<SwitchMaterial>(R.id.useCurrentLocationRadioButton)
                                    .isChecked = false
                            searchSettingsViewModel.setUseCurrentLocation(!isChecked)
                        }

                    } else if (!isChecked) {
                        searchSettingsViewModel.setUseCurrentLocation(isChecked)
                    }
                }

        val searchTextView = requireView().requireViewById<SearchView>(R.id.searchView)
                .requireViewById<TextView>(R.id.search_src_text)
        // The hint and the floating label use the same region-type-dependent text from the two
        // helpers below.
        searchTextView.hint = getSearchHintText()

        val label = requireView().requireViewById<TextView>(R.id.label)
        label.text = getLabelText()

        searchTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.style_guide_almost_black
            )
        )

        searchTextView.setHintTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.style_guide_almost_black_70_percent
            )
        )

        val searchTextEditView = requireView().requireViewById<SearchView>(R.id.searchView)
                .requireViewById<EditText>(R.id.search_src_text)
        // When the text becomes empty, the field gets a grey background, loses focus and moves
        // back up, and the label is hidden. Any non-empty text shows the label above the input.
        searchTextEditView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    requireView().requireViewById<SearchView>(R.id.searchView)?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_10_percent)
                    )
                    requireView().requireViewById<SearchView>(R.id.searchView)
                            .clearFocus()
                    showLabelAndAnimateUp(editText)
                    requireView().requireViewById<TextView>(R.id.label).visibility = View.INVISIBLE
                } else {
                    requireView().requireViewById<TextView>(R.id.label).visibility = View.VISIBLE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // On focus while current location is on, the SearchView and every child of its container
        // are disabled and the label is dimmed, so the user cannot type. Otherwise focus enters
        // edit mode: the hint and icon are hidden, the label shows, the text moves 6dp down, and
        // the background and label turn blue. When focus is lost, the hint comes back; an empty
        // field shows the icon and moves the text back up.
        requireView().requireViewById<SearchView>(R.id.searchView)
            .setOnQueryTextFocusChangeListener { v, isFocus ->
                if (isFocus) {
                    if (searchSettingsViewModel.uiState.useCurrentLocation.value == true) {
                        requireView().requireViewById<SearchView>(R.id.searchView).isEnabled = false
                        requireView().requireViewById<SearchView>(R.id.searchView).inputType =
                            InputType.TYPE_NULL
                        requireView().requireViewById<SearchView>(R.id.searchView).isFocusable = false
                        val container = requireView().requireViewById<FrameLayout>(R.id.searchViewLayoutLocation)
                        for (i in 0 until container.childCount) {
                            val child = container.getChildAt(i)
                            child.isEnabled = false
                        }
                        requireView().requireViewById<TextView>(R.id.label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.style_guide_almost_black_30_percent
                                )
                            )
                    } else {
                        val searchText = requireView().requireViewById<SearchView>(R.id.searchView)
                                .requireViewById<EditText>(R.id.search_src_text)
                        searchText.hint = ""
                        requireView().requireViewById<ImageView>(R.id.searchIcon).visibility = View.GONE
                        hideLabelAndAnimateDown(searchText)
                        requireView().requireViewById<SearchView>(R.id.searchView)
                            .background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.search_edit_selected
                        )
                        requireView().requireViewById<TextView>(R.id.label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.style_guide_blue
                                )
                            )
                    }
                } else {
                    val searchText = requireView().requireViewById<SearchView>(R.id.searchView)
                            .requireViewById<EditText>(R.id.search_src_text)
                    searchText.hint = getSearchHintText()
                    if (searchText.text.isNotEmpty()) {
                        requireView().requireViewById<ImageView>(R.id.searchIcon).visibility = View.GONE
                        requireView().requireViewById<TextView>(R.id.label)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.style_guide_almost_black_70_percent
                                )
                            )
                    } else
                        requireView().requireViewById<ImageView>(R.id.searchIcon).visibility = View.VISIBLE

                    if (searchText.text.isNullOrEmpty()) {
                        showLabelAndAnimateUp(searchText)
                    }
                    requireView().requireViewById<SearchView>(R.id.searchView)
                        .background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.search_edit
                    )
                }
            }

        // A tap hides the magnifier icon, and every touch is passed on to the SearchView so that
        // it gets focus. Returning true means the icon never handles the event itself.
        requireView().requireViewById<ImageView>(R.id.searchIcon).setOnTouchListener { view, event ->
            if (MotionEventUtils.isTapEvent(event))
                view.visibility = View.GONE
            requireView().requireViewById<SearchView>(R.id.searchView).onTouchEvent(event)
            return@setOnTouchListener true
        }

        requireView().requireViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Blank text is not forwarded, so clearing the field leaves the last search text
                // in the view model. Returning false keeps the SearchView's default handling.
                override fun onQueryTextChange(newText: String): Boolean {
                    if (!newText.isBlank()) {
                        searchSettingsViewModel.setSearchText(newText)
                    }
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })

        // The analytics event fires only when the dialog has a FeedRefresher target. The
        // choice is saved before dismiss, then the feed is refreshed.
        requireView()
            .requireViewById<AppCompatTextView>(R.id.doneTextView)
            .setOnClickListener {
                if (targetFragment is FeedRefresher) {
                    AnalyticsTracker2.trackUserAction("_Discover_search_distancequickfilter_done_tapped")
                }
                saveSelection()
                this.dismiss()
                feedRefresher?.refreshFeed()
            }

        requireView().requireViewById<AppCompatImageView>(R.id.backNavigationImageView).setOnClickListener {
            saveSelection()
            this.dismiss()
            feedRefresher?.refreshFeed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Writes the city and region code together, and only when a city was picked. For example,
     * tapping "Austin, TX" with region 42 stores both; closing without a tap stores nothing.
     */
    private fun saveSelection() {
        if (selectedCity.isNotEmpty()) {
            searchSettingsViewModel.setCity(selectedCity)
            searchSettingsViewModel.setRegionCode(selectedRegionCode)
        }
    }

    /**
     * Builds one dropdown entry per region hit. A city together with a state gives "city, short
     * state", for example Austin, Texas, TX becomes "Austin, TX". A city alone gives the city, a
     * short state code alone gives the code, and otherwise the label is empty.
     */
    @SuppressLint("RestrictedApi")
    private fun showRegionSuggestions(regionSearchResultObject: RegionSearchResults) {
        val autoCompleteSuggestions = ArrayList<CaptureRegionQuestionFragment.RegionChoice>()
        for (data in regionSearchResultObject.regionSearchHits.regionResults) {
            val regionData = data.data
            val city = regionData.cityName
            val state = regionData.stateName
            val stateCode = regionData.shortStateName
            val regionId = regionData.regionId
            val label = when {
                !city.isNullOrBlank() && !stateCode.isNullOrBlank() -> "$city, $stateCode"
                !city.isNullOrBlank() -> city
                !stateCode.isNullOrBlank() -> stateCode
                else -> ""
            }

            autoCompleteSuggestions.add(CaptureRegionQuestionFragment.RegionChoice(label, regionId))
        }

        val autoCompleteTextView = requireView().requireViewById<SearchView>(R.id.searchView)
                .requireViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        // A threshold of 1 lets the dropdown appear after a single typed character.
        autoCompleteTextView.threshold = 1
        val adapter =
            SimpleListAdapter(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                autoCompleteSuggestions
            )
        autoCompleteTextView.setAdapter(adapter)
        // setQuery also passes through onQueryTextChange, so the chosen label becomes the search
        // text. The city and region code go to the view model right away and are also kept as the
        // pending choice, so saveSelection writes them again on close.
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->

            requireView().requireViewById<SearchView>(R.id.searchView)
                .setQuery(autoCompleteSuggestions[position].regionName, false)
            requireView().requireViewById<SearchView>(R.id.searchView).clearFocus()

            setSelectedCity(autoCompleteSuggestions[position].regionName)
            setSelectedRegionCode(autoCompleteSuggestions[position].code.toString())

            searchSettingsViewModel.setCity(autoCompleteSuggestions[position].regionName)
            searchSettingsViewModel.setRegionCode(autoCompleteSuggestions[position].code.toString())
            // Moving the cursor to the start makes a long label show its beginning.
            autoCompleteTextView?.setSelection(0)  // reset cursor position
            requireView().requireViewById<TextView>(R.id.label)
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.style_guide_almost_black_70_percent
                    )
                )
        }

    }

    /**
     * Moves the text back to translationY 0 over 500 ms and hides the floating label.
     */
    fun showLabelAndAnimateUp(target: EditText) {
        requireView().requireViewById<TextView>(R.id.label).visibility = View.INVISIBLE
        val animator =
            ObjectAnimator.ofFloat(target, "translationY", DimensionUtils.dpToPx(0).toFloat())
        animator.duration = 500
        animator.start()
    }

    /**
     * Makes the label visible and moves the text 6dp down over 500 ms, which leaves room for the
     * label above it.
     */
    fun hideLabelAndAnimateDown(target: EditText) {
        requireView().requireViewById<TextView>(R.id.label).visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(target, "translationY", DimensionUtils.dpToPx(6).toFloat())
        animator.duration = 500
        animator.start()
    }

    /**
     * This runs after onViewCreated, so the view model and editText are already set. LiveData
     * passes its current value to a new observer, so the stored location mode takes effect as soon
     * as the dialog opens.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchSettingsViewModel.regionSearchResult.observe(viewLifecycleOwner, Observer {
            AppLogger.debug(logTag, "regionSearchResult data received: $it")
            showRegionSuggestions(it)
        })

        // With current location on, the stored region code, if there is one, starts a region
        // search. With it off, typing is turned back on.
        searchSettingsViewModel.uiState.useCurrentLocation.observe(viewLifecycleOwner, Observer {
            if (it)
                searchSettingsViewModel.uiState.regionCode.value?.let {
                    searchSettingsViewModel.searchRegion(
                        it
                    )
                }
            else {
                showSearchInput()
            }
        })

        // While current location is on, the search query from the view model is shown read-only
        // and the input stays disabled.
        searchSettingsViewModel.uiState.searchQuery.observe(viewLifecycleOwner, Observer {
            if (searchSettingsViewModel.uiState.useCurrentLocation.value == true) {
                requireView().requireViewById<SearchView>(R.id.searchView).setQuery(it, false)
                disableSearchInputView()

            }

        })

    }

    /**
     * Picks between the two hint strings using RemoteConfig.getRegionType(). getLabelText makes
     * the same choice, so the hint and the label always agree.
     */
    private fun getSearchHintText(): String {
        return if (RemoteConfig.getRegionType() != 1) {
            getString(R.string.search_hint_sc_intl)
        } else {
            getString(R.string.search_hint_sc_one)
        }
    }

    private fun getLabelText(): String {
        return if (RemoteConfig.getRegionType() != 1) {
            getString(R.string.search_hint_sc_intl)
        } else {
            getString(R.string.search_hint_sc_one)
        }
    }

    /**
     * Puts the field in read-only display mode: it shows the stored query, clears focus, and keeps
     * the label visible with the text moved down. The icon and clear button are hidden, a disabled
     * background is used, and input is turned off on the SearchView and on every child of its
     * container.
     */
    private fun disableSearchInputView() {
        val closeBtn = requireView().requireViewById<SearchView>(R.id.searchView)
            .requireViewById<ImageView>(R.id.search_close_btn)

        editText.setEnabled(false)

        requireView().requireViewById<SearchView>(R.id.searchView)
            .setQuery(searchSettingsViewModel.uiState.searchQuery.value, false)
        requireView().requireViewById<SearchView>(R.id.searchView).clearFocus()
        hideLabelAndAnimateDown(editText)
        requireView().requireViewById<ImageView>(R.id.searchIcon).visibility = View.GONE
        closeBtn.visibility = View.GONE
        requireView().requireViewById<SearchView>(R.id.searchView)
            .background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_disabled)
        requireView().requireViewById<TextView>(R.id.label)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.style_guide_almost_black_70_percent
                )
            )
        requireView().requireViewById<SearchView>(R.id.searchView).isEnabled = false
        requireView().requireViewById<SearchView>(R.id.searchView).inputType = InputType.TYPE_NULL

        val container = requireView().requireViewById<FrameLayout>(R.id.searchViewLayoutLocation)
        for (i in 0 until container.childCount) {
            val childView = container.getChildAt(i)
            childView.isEnabled = false
        }

    }

    /**
     * Turns typing back on and focuses the inner field. The close button shows again and the soft
     * keyboard is toggled for the SearchView's window.
     */
    private fun showSearchInput() {
        val closeBtn = requireView().requireViewById<SearchView>(R.id.searchView)
            .requireViewById<ImageView>(R.id.search_close_btn)

        requireView().requireViewById<SearchView>(R.id.searchView).inputType =
            InputType.TYPE_CLASS_TEXT
        editText.setEnabled(true)
        requireView().requireViewById<SearchView>(R.id.searchView).isFocusable = true
        requireView().requireViewById<SearchView>(R.id.searchView).isEnabled = true
        editText.requestFocus()
        closeBtn.visibility = View.VISIBLE

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInputFromWindow(requireView().requireViewById<SearchView>(R.id.searchView).windowToken, 1, 0)
    }

    /**
     * Assigned in onViewCreated. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText
    private lateinit var searchSettingsViewModel: SearchSettingsViewModel

    /**
     * Delivered on the main thread. An empty grantResults array, as when a request is cancelled,
     * counts as denied, and 0 is Android's granted result. After 250 ms the switch is set to the
     * result; if that is true, the switch listener then finds permission granted and stores the
     * choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IdListEvent) {
        locationPermissionGranted = event.grantResults.isNotEmpty() && event.grantResults[0] == 0
        Handler().postDelayed({
            requireView().requireViewById<SwitchMaterial>(R.id.useCurrentLocationRadioButton).isChecked =
                locationPermissionGranted
        }, 250)
    }

    companion object {
        /**
         * Boolean argument key that callers set to show the distance slider.
         */
        const val KEY_SHOW_DISTANCE_MODULE = "KEY_SHOW_DISTANCE_MODULE"
    }

    /**
     * Runs each time the dialog resumes, after the page view was tracked in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker2.removePageViewConstant()
    }
}
