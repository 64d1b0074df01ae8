/*
 * Lets the user edit either their own location or the location they seek, chosen by the
 * SELF_ZIPCODE argument, by typing into a search field backed by region search results. onCreate
 * reads the arguments and fetches activity-scoped view models. onViewCreated pre-fills the field
 * from the profile and wires the text, focus, click and editor listeners. Text edits go to
 * EditProfileViewModel.updateSearchText, and results coming back through regionSearchLiveData
 * rebuild the dropdown in showRegionSearchResults. The chosen LocationItem is kept in
 * selectedLocation, shared by all listeners, and on back or home saveZipcodeIfChanged sends it as
 * a postal code or as city and country params, depending on the RemoteConfig location variant.
 */
package com.zentafen.matchlocal.flows.edit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.RegionSearch
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.LocationItem
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel as ProfileG4ViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Implements BackPressHandler so a back press can trigger a save before navigation continues.
 */
class ZipcodeNearQuestionFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models come from the activity's ViewModelProvider, so the same instances are
     * returned to any other fragment of that activity using the same factory.
     */
    private lateinit var profileViewModel: ProfileG4ViewModel
    private lateinit var editProfileViewModel: EditProfileViewModel
    /**
     * Falls back to an empty string when the argument is missing, and is passed to every save
     * call.
     */
    private lateinit var encryptedUserID: String
    private var currentUser: CurrentUser? = null
    /**
     * Null until a result is picked or a zip is prefilled, and reset to null when the field is
     * cleared; hasValidLocation refuses to save while it is null.
     */
    private var selectedLocation: LocationItem? = null
    /**
     * True edits the profile's selfLocation fields, false edits its seekDetail fields; defaults to
     * true.
     */
    private var selfZipcode: Boolean = true
    /**
     * Snapshot of the field text right after prefill, compared on exit so unchanged text is never
     * saved.
     */
    private var lastSearchText: String = ""

    /**
     * Rebuilt for every search result batch; the dropdown adapter, the item click listener and the
     * Done action all index into this same list, so a dropdown position maps directly to an entry
     * here.
     */
    private val searchResults : ArrayList<LocationItem> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Variant 1 uses the zipcode layout, any other value the location layout; both must
        // contain zipcodeNearSearchView and searchLayout, because every lookup below uses !!.
        val view = if(RemoteConfig.getLocationVariant() == 1) {
            inflater.inflate(R.layout.fragment_zipcode_near_question, container, false)
        }else{
            inflater.inflate(R.layout.fragment_location_live_near_question, container, false)
        }

        // Pan mode moves the window up for the keyboard instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once from the LiveData's current value; if the profile is not loaded yet, every
        // field below resolves empty and nothing is prefilled.
        val profile = profileViewModel.profileLiveData.value

        var selfLocation = if (selfZipcode) profile?.selfLocationText.orEmpty() else profile?.seekLocationText.orEmpty()
        val selfZip: String
        val selfCity : String
        val selfCounty : String

        if (selfZipcode) {
            selfZip = profile?.fullProfileInfo?.selfLocation?.zipCode.orEmpty()
            selfCity = profile?.fullProfileInfo?.selfLocation?.cityCode.orEmpty()
            selfCounty = profile?.fullProfileInfo?.selfLocation?.countryCode.toString()
        } else {
            selfZip = profile?.fullProfileInfo?.seekDetail?.zipCode.orEmpty()
            selfCity = profile?.fullProfileInfo?.seekDetail?.cityCode.orEmpty()
            selfCounty = profile?.fullProfileInfo?.seekDetail?.countryCode.toString()
        }

        // With zip "10001" and location text "New York, NY" the field shows "10001 - New York,
        // NY"; with no text it shows just "10001". The prefilled item counts as selected, with the
        // city code as its id or -1 when that code is not numeric, and the zip, not the display
        // text, goes to the view model as the search text.
        if(selfZip.isNotEmpty()){
            selfLocation = if(selfLocation.isNotEmpty()){
                selfZip + " - " + selfLocation
            }  else{
                selfZip
            }

            view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(selfLocation)
            view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()
            view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.resetState()
            updateSelectedLocation(LocationItem(selfLocation, selfCity.toIntOrNull() ?: -1, true, selfZip, selfCity, selfCounty))
            editProfileViewModel.updateSearchText(selfZip)
        } else{
            // Without a zip the text is shown, but selectedLocation stays null, so a save needs a
            // result to be picked first.
            if(selfLocation.isNotEmpty()){
                view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(selfLocation)
            }
        }

        // Taken after prefill so that reopening and leaving without edits does not count as a
        // change.
        lastSearchText = view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.toString()

        view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an error that is currently showing.
                if(view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<TextView>(R.id.error)!!.visibility == View.VISIBLE)view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()

                // Clearing the field drops the selection and closes the dropdown.
                if(s.isNullOrEmpty()){
                    updateSelectedLocation(null)
                    view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.dismissDropDown()
                } else {
                    // When the text equals the selected item's string form, for example after
                    // focus loss restores it, the item's zip is searched rather than the display
                    // string.
                    if(s.toString() == selectedLocation?.toString()){
                        selectedLocation?.let {
                            editProfileViewModel.updateSearchText(it.zipCode)
                        }
                    } else {
                        editProfileViewModel.updateSearchText(s.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // On focus the display text is swapped for the selected zip, so "10001 - New York, NY"
        // becomes "10001"; that setText also fires the watcher above. On focus loss the selected
        // item's text is restored, or the field is emptied when nothing is selected, which in turn
        // clears the selection.
        view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.setFocusChangeListener(object: MatchSearchView.FocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if(hasFocus){
                    selectedLocation?.let {
                        view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(it.zipCode)
                    }

                    // The dropdown is shown only when there is text to match.
                    if(view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.isNotEmpty()) {
                        view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.showDropDown()
                    }
                } else {
                    view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(selectedLocation?.toString().orEmpty())
                    hideSoftInputFromView(view.findViewById<RelativeLayout>(R.id.searchLayout)!!)
                }
            }

        })

        // Tapping the surrounding layout takes focus away from the field, which runs the
        // focus-loss branch above; isClickable makes the layout receive those taps.
        view.findViewById<RelativeLayout>(R.id.searchLayout)!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.hasFocus()) view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearFocus()
            }
        })
        view.findViewById<RelativeLayout>(R.id.searchLayout)!!.isClickable = true

        // Done picks the first result when there are results and the field has text, then clears
        // focus. Returning false for Done leaves the action unconsumed, so the default handling
        // still runs, while every other action returns true and is consumed.
        view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var consumed = true
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(searchResults.size > 0) {
                        if(view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.isNotEmpty()) {
                            updateSelectedLocation(searchResults[0])
                            view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(searchResults[0].name)
                        }
                    }
                    view.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearFocus()
                    consumed = false
                }
                return consumed
            }

        })
    }

    /**
     * Called from the regionSearchLiveData observer and needs the fragment's view to exist, since
     * every lookup uses view!!.
     */
    @SuppressLint("RestrictedApi")
    fun showRegionSearchResults(regionSearchResult: RegionSearch.RegionSearchResults){
        searchResults.clear()
        for (hit in regionSearchResult.regionSearchHits.regionResults) {
            // Marks the hit whose regionId matches the current selection's id.
            val isSelectedLocation = selectedLocation != null && hit.data.regionId == selectedLocation!!.id
            val regionData = hit.data
            // The first alias serves as the display prefix and also as the item's zipCode, the
            // value later saved as the postal code.
            val name = if(!regionData.aliases.isNullOrEmpty()) regionData.aliases!!.first() else ""
            val alias =  if (name.isNotEmpty()) name + " - " else ""

            // Example with getShowRegionFields false: alias "10001", name "Chelsea", city "New
            // York", region "NY" gives "10001 - Chelsea, New York, NY". When the flag is true, the
            // first two branches are skipped, so with country "US" the result is "10001 - Chelsea,
            // US". With neither name nor city, the text is "" even when an alias exists.
            val rendered = when {
                !RemoteConfig.getShowRegionFields() && !regionData.name.isNullOrBlank() && !regionData.city.isNullOrBlank() && !regionData.region.isNullOrBlank() -> alias + regionData.name + ", " + regionData.city + ", " + regionData.region
                !RemoteConfig.getShowRegionFields() && !regionData.name.isNullOrBlank() && !regionData.region.isNullOrBlank() -> alias + regionData.name + ", " + regionData.region
                !regionData.name.isNullOrBlank() && !regionData.country.isNullOrBlank() -> alias + regionData.name + ", " + regionData.country
                !regionData.name.isNullOrBlank() -> alias + regionData.name
                !regionData.city.isNullOrBlank() -> alias + regionData.city
                else -> ""
            }

            // The regionId doubles as the item's id and, in string form, as its cityCode; countyId
            // becomes the countryCode.
            val locationItem = LocationItem(rendered, regionData.regionId, isSelectedLocation, name, regionData.regionId.toString(), regionData.countyId.toString())

            searchResults.add(locationItem)
        }

        // With no results, an error shows only when the field has text that is not the current
        // selection's text; in every other case, errors are cleared.
        if(searchResults.isEmpty()){
            if(view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.isNotEmpty()) {
                if(view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.toString() != selectedLocation?.toString() ) {
                    view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.showError()
                    view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.dismissDropDown()
                } else{
                    view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()
                }
            } else{
                view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()
            }
        }else{
            view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()
        }

        // A new adapter is set over searchResults for each batch, so the dropdown always matches
        // the list.
        view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)?.let {
            it.threshold = 0
            it.setAdapter(RegionDropdownAdapter(context, R.layout.onboarding_search_spinner_dropdown, searchResults))
            it.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Clearing focus restores the selected item's text through the focus listener;
                    // setSelection(0) then places the cursor at the start.
                    updateSelectedLocation(searchResults[position])
                    it.clearFocus()
                    it.setSelection(0)
                }
            })
        }
    }

    private fun updateSelectedLocation(location: LocationItem?){
        selectedLocation = location
    }

    /**
     * Saves if needed, then returns false so the back press is still handled as usual.
     */
    override fun onBackPressed(): Boolean {
        saveZipcodeIfChanged()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The inner return false leaves the function directly, so the home press is not marked
            // as handled.
            android.R.id.home -> {
                saveZipcodeIfChanged()
                return false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * hasValidLocation runs first, so it may show an error even when the text is unchanged.
     * Nothing is sent unless the location is valid and the text differs from lastSearchText.
     */
    private fun saveZipcodeIfChanged(){
        val isPreferenceChanged = view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.toString() != lastSearchText

        if(hasValidLocation() && isPreferenceChanged) {
            if (selfZipcode) {
                saveSelfZipcode()
            } else {
                saveSeekZipcode()
            }
        }
    }

    /**
     * Outside variant 1, cityCode is skipped when it is "0" but countryCode is always sent, and
     * the params are queued; variant 1 submits only the zip as "/postalCode".
     */
    private fun saveSelfZipcode(){
        if(RemoteConfig.getLocationVariant() != 1) {
            val requestParams = ArrayList<OnboardingProfileRequestEvent.RequestParam>()

            if(selectedLocation?.cityCode != "0"){
                val cityCode = OnboardingProfileRequestEvent.RequestParam(
                    "/cityCode",
                        selectedLocation?.cityCode
                )
                requestParams.add(cityCode)
            }

            val countryCode = OnboardingProfileRequestEvent.RequestParam("/countryCode",
                    selectedLocation?.countryCode
            )
            requestParams.add(countryCode)
            editProfileViewModel.queueLocationUpdates(encryptedUserID, requestParams)
        } else {
            editProfileViewModel.submitPostalCode(encryptedUserID, "/postalCode",
                    selectedLocation?.zipCode
            )
        }
    }

    /**
     * Builds the same city and country params as saveSelfZipcode, or a postal code that defaults
     * to empty, but always sends them through submitLocationUpdates.
     */
    private fun saveSeekZipcode(){
        val requestParams = ArrayList<OnboardingProfileRequestEvent.RequestParam>()

        if(RemoteConfig.getLocationVariant() != 1) {
            if(selectedLocation?.cityCode != "0"){
                val cityCode = OnboardingProfileRequestEvent.RequestParam(
                    "/cityCode",
                        selectedLocation?.cityCode
                )
                requestParams.add(cityCode)
            }

            val countryCode = OnboardingProfileRequestEvent.RequestParam(
                "/countryCode",
                    selectedLocation?.countryCode

            )
            requestParams.add(countryCode)
        } else {
            val postalCode = OnboardingProfileRequestEvent.RequestParam(
                "/postalCode",
                    selectedLocation?.zipCode.orEmpty()
            )
            requestParams.add(postalCode)
        }

        editProfileViewModel.submitLocationUpdates(encryptedUserID, requestParams)
    }

    /**
     * Empty text returns false without an error; text with no selection shows an error and returns
     * false; otherwise any leftover error is cleared and the location counts as valid.
     */
    private fun hasValidLocation() : Boolean {
        return if(view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.isNullOrEmpty() )  false
        else if (selectedLocation == null) {
            view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.showError()
            false
        } else{
            if(view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.getErrorState() == true) {
                view!!.findViewById<MatchSearchView>(R.id.zipcodeNearSearchView)!!.clearError()
            }
            true
        }
    }
    /**
     * Hides the keyboard for the window that holds the given view.
     */
    private fun hideSoftInputFromView(view: View) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * setHasOptionsMenu lets onOptionsItemSelected receive the home press. viewModelFactory is
     * already injected here, because onAttach runs before onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        encryptedUserID = arguments?.getString("ENCRYPTED_USER") ?: ""
        selfZipcode = arguments?.getBoolean("SELF_ZIPCODE", true) ?: true
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileG4ViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)

    }

    /**
     * Observers are registered before loadData so they receive its results; the page view name
     * depends on which location is being edited.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(selfZipcode) {
            AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfLocation_Viewed")
        } else {
            AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekLocation_Viewed")
        }
        editProfileViewModel.currentUserLiveData.observe(this, Observer { user ->
            currentUser = user
        })

        editProfileViewModel.regionSearchLiveData.observe(this, Observer { regionSearchResult ->
            Logger.d(TAG, "regionSearchResult data received: $regionSearchResult")
            showRegionSearchResults(regionSearchResult)
        })

        editProfileViewModel.surveyResultLiveData.observe(this, Observer { })

        editProfileViewModel.loadData()
    }

    /**
     * Injection runs before super.onAttach so viewModelFactory is set before onCreate uses it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Removes the page view setting made by trackPageView when the fragment stops.
     */
    override fun onStop() {
        AnalyticsTracker2.removePageViewConstant()
        super.onStop()
    }

    companion object {
        private val TAG = ZipcodeNearQuestionFragment::class.java.simpleName

        /**
         * The bundle keys must match the ones onCreate reads; a missing key falls back to an empty
         * ID and to self-location mode.
         */
        fun newInstance(encryptedUserID: String, selfZipcode: Boolean): ZipcodeNearQuestionFragment {
            val fragment = ZipcodeNearQuestionFragment()
            val bundle = Bundle()
            bundle.putString("ENCRYPTED_USER", encryptedUserID)
            bundle.putBoolean("SELF_ZIPCODE", selfZipcode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
