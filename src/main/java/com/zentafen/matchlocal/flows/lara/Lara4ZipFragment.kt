/*
 * Drives the zip-code step of a registration flow: the user types into a search field, region
 * suggestions come back from the view model and the chosen or typed value is submitted and
 * checked. Each text change updates the zip code and starts a region search on `laraViewModel`.
 * Results rebuild `searchResults`, feed the dropdown and may auto-select a region, which enables
 * the continue button. Submitting sends `selectedRegion` or the raw text, and the `ctaResult`
 * event routes to the valid, invalid or empty handlers. A valid result stores the zip and location
 * on `regionViewModel`, plays the exit animation and then navigates on.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.region.RegionSearchResult
import com.zentafen.android.networklib.util.ServerRegion
import com.zentafen.android.matchmobile.R.id.button
import com.zentafen.android.matchmobile.R.id.dropdown_anchor
import com.zentafen.android.matchmobile.R.id.editText
import com.zentafen.android.matchmobile.R.id.error
import com.zentafen.android.matchmobile.R.id.motionLayout
import com.zentafen.android.matchmobile.R.id.searchView
import com.zentafen.android.matchmobile.R.id.textView
import com.zentafen.matchlocal.databinding.FragmentLara4ZipBinding
import com.zentafen.matchlocal.flows.edit.SearchDropdownAdapter
import com.zentafen.matchlocal.flows.lara.viewmodel.CtaResultState
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara4ViewModel
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ZipRegion
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.util.DimensionUtils as DisplayUtils
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import com.zentafen.matchlocal.widget.ObservableXLButton

import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

// Fragment for entering the zip code
class Lara4ZipFragment : BaseFragment(), MatchSearchView.FocusChangeListener {

    companion object {
        /**
         * Used as the log tag for every `Logger` call in this fragment.
         */
        val TAG: String = Lara4ZipFragment::class.java.simpleName
    }

    /**
     * Set by `AndroidSupportInjection.inject` in `onCreate`; both lazy view models read it through
     * `factoryProducer`, so neither may be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The region picked from the dropdown or matched by `autoSelectMatch`. When null, submission
     * and the valid-input path fall back to the raw field text, which carries no coordinates.
     */
    private var selectedRegion: ZipRegion? = null
    /**
     * Rebuilt on every search result and shared by reference with the dropdown adapter;
     * `onItemClick` indexes into it by position, so it must match what the adapter shows.
     */
    private val searchResults = ArrayList<ZipRegion>()

    /**
     * Receives the final zip code and location and supplies `seekingGender` for the question text;
     * its store comes from `ZipActivityViewModelStoreProvider`, not from this fragment.
     */
    private val regionViewModel: Lara3ViewModel by createViewModelLazy(
            Lara3ViewModel::class, ZipActivityViewModelStoreProvider(this), factoryProducer = { viewModelFactory })

    /**
     * Bound to the layout as `vm`; it holds the button's enabled state, the zip code being edited,
     * region searches and the submit result.
     */
    private val laraViewModel: Lara4ViewModel by createViewModelLazy(
            Lara4ViewModel::class, ZipOwnerViewModelStoreProvider(ZipHostFragmentProvider(this)), factoryProducer = { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so `viewModelFactory` is set before any lazy
        // view model can resolve.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding gets `viewLifecycleOwner` so its LiveData-backed expressions stop updating
        // when the view is destroyed, not the fragment.
        val binding = FragmentLara4ZipBinding.inflate(inflater, container, false).apply {
            vm = laraViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * All listeners and observers are wired here, after the view exists; every `requireView()`
     * call below depends on that.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ObservableXLButton>(button)!!.setOnClickListener { handleButtonContinue() }
        requireView().findViewById<MotionLayout>(motionLayout)!!.apply {
            // The first transition is start→main, matching what `moveToStateStart` and
            // `animateToStateMain` expect.
            setTransition(R.id.start, R.id.main)
        }
        updateQuestion()
        // Input is plain text of the postal-address variation, not numeric, so letters and spaces
        // can be typed; `autoSelectMatch` can match on region names and on zip codes containing
        // spaces.
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        requireView().findViewById<MatchSearchView>(editText)!!.setFocusChangeListener(this)
        // The suggestion list hangs from the `dropdown_anchor` view and is sized 245×240 dp with a
        // 100 dp horizontal offset.
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.setDropDownAnchor(requireView().findViewById<View>(dropdown_anchor)!!.id)
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dropDownHeight = DisplayUtils.dpToPx(240f)
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dropDownWidth = DisplayUtils.dpToPx(245f)
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dropDownHorizontalOffset = DisplayUtils.dpToPx(100f)
        requireView().findViewById<MatchSearchView>(editText)!!.hideError()

        laraViewModel.setOrigin(8)

        // `ctaResult` is observed as a one-shot event and answers `laraViewModel.submit`. INVALID
        // takes the message from the state, with the step-4 error string as fallback, and is
        // skipped when the fragment has no context.
        laraViewModel.ctaResult.observeEvent(viewLifecycleOwner, object : Observer<CtaResultState> {
            override fun onChanged(resultState: CtaResultState) {
                when (resultState.state) {
                    CtaState.NOT_SUBMITTED -> { requireView().findViewById<MatchSearchView>(editText)?.hideError() }
                    CtaState.VALID -> { onValidInput() }
                    CtaState.EMPTY -> { onEmptyInput() }
                    CtaState.INVALID -> {
                        context?.let { onInvalidInput(resultState.getErrorMessage(it, R.string.lara_registration_step_4_error)) }
                    }
                    else -> Unit
                }
            }
        })
        // The field is processed only after each edit completes; the other two callbacks are
        // empty.
        requireView().findViewById<MatchSearchView>(editText)?.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an error that is showing, so a message never outlives the text it
                // was about.
                if (requireView().findViewById<MatchSearchView>(editText)!!.findViewById<TextView>(error)!!.visibility == View.VISIBLE) {
                    requireView().findViewById<MatchSearchView>(editText)?.hideError()
                }

                // An emptied field drops the selection (which also searches with "") and closes
                // the dropdown, leaving the button disabled.
                if (s.isNullOrEmpty()) {
                    setSelectedRegion(null)
                    requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dismissDropDown()
                    laraViewModel.setButtonEnabled(false)
                } else {
                    // After a dropdown pick the field shows the region's display text; when the
                    // text still equals `selectedRegion.toString()`, the region's own zip code is
                    // sent instead of that display string.
                    if (s.toString() == selectedRegion?.toString()) {
                        selectedRegion?.let { laraViewModel.updateZipCode(it.zipCode) }
                    } else {
                        laraViewModel.updateZipCode(s.toString())
                    }

                    // If zipCode is full, check validity
                    var isValidZip = false
                    // The button is enabled here only if the first five characters are all digits
                    // and equal the selected region's zip. Example: "12345 - Springfield" gives
                    // "12345", which is valid only when `selectedRegion.zipCode` is "12345". With
                    // no selection it stays false.
                    if (s.length >= 5) {
                        val enteredZip = s.subSequence(0, 5).toString()
                        val zipCodeFormatCorrect = !Regex("[^\\d]").containsMatchIn(enteredZip)
                        if (zipCodeFormatCorrect) {
                            selectedRegion?.zipCode?.let { isValidZip = enteredZip == it }
                        }
                    }
                    // A search runs on every non-empty edit; if its results auto-select a region,
                    // `autoSelectMatch` can re-enable the button after the `false` set below.
                    laraViewModel.searchRegions(s.toString())
                    laraViewModel.setButtonEnabled(isValidZip)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Regaining focus puts the selected region's bare zip code back in the field in place of
        // its display text and reopens the suggestions when there is text.
        requireView().findViewById<MatchSearchView>(editText)?.setFocusChangeListener(object : MatchSearchView.FocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                Logger.debug(TAG, "lara: $hasFocus onFocusChanged $selectedRegion")
                if (hasFocus) {
                    selectedRegion?.let { region ->
                        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.setText(region.zipCode)
                    }
                    // Only if the view has content, do we want to show the drop down
                    if (requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.text.length > 0) {
                        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.showDropDown()
                    }
                    laraViewModel.onInputFocused()
                }
            }
        })
        // Tapping the background clears the field's focus; `isClickable` is set so the layout
        // receives those taps.
        requireView().findViewById<MotionLayout>(motionLayout)?.apply {
            setOnClickListener {
                if (requireView().findViewById<MatchSearchView>(editText)!!.hasFocus()) requireView().findViewById<MatchSearchView>(editText)!!.clearFocus()
            }
        }
        requireView().findViewById<MotionLayout>(motionLayout)?.isClickable = true

        // IME Done acts like the continue button. Returning false for Done leaves the editor's
        // default handling in place; every other action returns true and is consumed.
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        requireView().findViewById<MatchSearchView>(editText)?.clearFocus()
                        handleButtonContinue()
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
        })

        // Each search response rebuilds the suggestions first, so `autoSelectMatch` scans the
        // fresh `searchResults`.
        laraViewModel.regionSearchResults.observe(viewLifecycleOwner, object : Observer<RegionSearchResult?> {
            override fun onChanged(regionSearchResult: RegionSearchResult?) {
                updateSearchResults(regionSearchResult)
                autoSelectMatch()
            }
        })
    }

    /**
     * Picks a region that matches the current text, or clears the selection. Under 5 characters
     * nothing is matched. A match is a zip code equal to the text, with or without its whitespace
     * ("AB1 2CD" matches "ab12cd"). From 7 characters up, a region whose name contains the text
     * also matches. Selecting a region starts another search for its zip, whose results come back
     * through this method again.
     */
    private fun autoSelectMatch() {
        val autoCompleteView = requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!
        // Lower-cased once so all comparisons below ignore case; "" falls into the under-5 branch.
        val searchText = autoCompleteView?.text?.toString()?.lowercase() ?: ""
        if (searchText.length < 5) {
            setSelectedRegion(null)
            return
        }

        var checkName = searchText.length >= 7
        var shouldReset = true
        for (region in searchResults) {
            val regionName = region.zipCode.replace("\\s".toRegex(), "")
            if ((region.zipCode.lowercase() == searchText.lowercase()) || regionName.lowercase() == searchText.lowercase()) {
                setSelectedRegion(region)
                shouldReset = false
                break
            }

            if (checkName && (region.name.lowercase().contains(searchText))) {
                setSelectedRegion(region)
                shouldReset = false
                break
            }
        }

        // A region that is already selected stays when its name still contains the text, even if
        // no result in this batch matched.
        selectedRegion?.name?.let {
            if (checkName && it.lowercase().contains(searchText)) {
                shouldReset = false
            }
        }

        // On reset, `setSelectedRegion(null)` disables the button and searches with ""; on a match
        // the button is enabled.
        if (shouldReset) {
            setSelectedRegion(null)
        } else {
            laraViewModel.setButtonEnabled(true)
        }
    }

    /**
     * A `seekingGender` of 2 picks the `_women` question; any other value picks the `_men` one.
     */
    private fun updateQuestion() {
        val orientation = regionViewModel.seekingGender
        val question = when (orientation) {
            2 -> {
                R.string.lara_registration_step_4_zip_question_women
            }
            else -> {
                R.string.lara_registration_step_4_zip_question_men
            }
        }

        (requireView().findViewById<IntermediateQuestionView>(textView)!!)?.setQuestion(question)
    }

    /**
     * Hides the keyboard, then submits the selected region or else the raw text, which may be
     * null. The outcome returns asynchronously through `ctaResult`.
     */
    private fun handleButtonContinue() {
        Logger.debug(TAG, "lara: handleButtonContinue()")
        hideKeyboard(this.requireView().findViewById<MotionLayout>(motionLayout)!!)
        selectedRegion?.let { laraViewModel.submit(it) }
                ?: laraViewModel.submit(requireView().findViewById<MatchSearchView>(editText)?.findViewById<MatchAutoCompleteTextView>(searchView)?.text?.toString())
    }

    /**
     * Jumps without animation to the start of the start→main transition and resets the question
     * view.
     */
    override fun moveToStateStart() {
        Logger.debug(TAG, "lara:  moveToStateStart")
        requireView().findViewById<MotionLayout>(motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(motionLayout)!!.progress = 0f
        requireView().findViewById<IntermediateQuestionView>(textView)!!.resetProgress()
    }

    /**
     * Plays the question in from start to main.
     */
    override fun animateToStateMain() {
        Logger.debug(TAG, "lara:  animateToStateMain")
        requireView().findViewById<IntermediateQuestionView>(textView)!!.showQuestion()
        requireView().findViewById<MotionLayout>(motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(motionLayout)!!.transitionToEnd()
    }

    /**
     * Swaps to the main→end transition at progress 0, ready for `animateToStateEnd`.
     */
    override fun moveToStateMain() {
        Logger.debug(TAG, "lara:  moveToStateMain")
        requireView().findViewById<IntermediateQuestionView>(textView)!!.resetTransitionDuration()
        requireView().findViewById<MotionLayout>(motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(motionLayout)!!.progress = 0f
    }

    /**
     * Plays the exit, then waits the `lara_registration_animation_out_duration` integer in ms
     * before animating the indicator. Navigation follows 2000 ms after that, so the total wait is
     * that duration plus 2000 ms.
     */
    override fun animateToStateEnd() {
        Logger.debug(TAG, "lara:  animateToStateEnd")
        setAnimatingOut(true)
        requireView().findViewById<IntermediateQuestionView>(textView)!!.showIndicator()
        requireView().findViewById<MotionLayout>(motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(motionLayout)!!.transitionToEnd()
        handler.postDelayed({
            requireView().findViewById<IntermediateQuestionView>(textView)!!.animateIndicator()
            handler.postDelayed({ navigateToName() }, 2000)
        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    /**
     * Only the error is hidden; the typed text is left as it is.
     */
    override fun clearSearchText() {
        requireView().findViewById<MatchSearchView>(editText)!!.hideError()
    }

    /**
     * Clears the stored location name and zip, the selection and the field; the empty text also
     * runs the watcher's empty branch.
     */
    override fun resetState() {
        regionViewModel.setLocationName("")
        regionViewModel.setZipCode("")
        setSelectedRegion(null)
        requireView().findViewById<MatchSearchView>(editText)?.apply {
            findViewById<MatchAutoCompleteTextView>(searchView)?.setText("")
        }
    }

    /**
     * The zip, and the coordinates when a region is selected, are copied to `regionViewModel`
     * before the field is cleared. The order matters because the fallback reads the field text.
     * Clearing the text then runs the watcher's empty branch before the exit animation starts.
     */
    override fun onValidInput() {
        Logger.info(TAG, "lara: onCtaValid()")
        selectedRegion?.let {
            regionViewModel.setZipCode(it.zipCode)
            regionViewModel.setLocation(it.lat, it.lng, it.geohash)
        } ?: regionViewModel.setZipCode(requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.text.toString())
        setSelectedRegion(null)
        requireView().findViewById<MatchSearchView>(editText)!!.hideError()
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.setText("")
        regionViewModel.onZipValid()
        animateToStateEnd()
    }

    /**
     * Disables the button, shows the given message under the field and reports the invalid zip to
     * `regionViewModel`.
     */
    override fun onInvalidInput(errorMessage: String) {
        Logger.info(TAG, "lara: onCtaInvalid()")
        laraViewModel.setButtonEnabled(false)
        requireView().findViewById<MatchSearchView>(editText)!!.findViewById<TextView>(error)?.setText(errorMessage)

        requireView().findViewById<MatchSearchView>(editText)?.showError()
        regionViewModel.onZipInvalid()
    }

    /**
     * Shows the fixed empty-input message; unlike the invalid path, it leaves the button state
     * alone.
     */
    override fun onEmptyInput() {
        Logger.info(TAG, "lara: onCtaEmpty()")
        requireView().findViewById<MatchSearchView>(editText)?.findViewById<TextView>(error)?.setText(R.string.lara_registration_step_4_error_empty)

        requireView().findViewById<MatchSearchView>(editText)?.showError()
        regionViewModel.onZipEmpty()
    }

    /**
     * Runs only from the delayed callback in `animateToStateEnd`.
     */
    private fun navigateToName() {
        val action = Lara4ZipFragmentDirections.actionZipToName()
        NavHostFragment.findNavController(this).navigate(action)
    }

    /**
     * Turns a search response into `ZipRegion` entries and installs them as suggestions; a null
     * response clears the adapter and closes the dropdown. Each entry uses `regionId` as its zip
     * code and is marked selected when it has the same `regionId` as `selectedRegion`.
     */
    fun updateSearchResults(regionSearchResult: RegionSearchResult?) {
        searchResults.clear()
        if (regionSearchResult != null) {
            val regionResultHits = regionSearchResult.regionSearchHits
            val regions = regionResultHits.regionResults

            // Add each found region to search results
            for (regionResult in regions) {
                val regionDoc = regionResult.data
                val zipCode = regionDoc.regionId
                val isSelected = selectedRegion?.let { zipCode == it.regionId } ?: false

                // Zip code prefix
                val prefixList = regionDoc.postalCodes
                // Only the first postal code is used as the prefix; a null or empty list gives no
                // prefix and no " - " separator.
                val zipPrefix = if (prefixList != null && prefixList.size > 0) prefixList[0] else ""
                var regionName = if (zipPrefix.length > 0) "$zipPrefix - " else ""


                // Display name built from the location parts that are present
                regionName = when {
                    // Outside the international setting the name is "prefix - city, state,
                    // country", for example "12345 - Springfield, IL, US". Each later branch needs
                    // fewer parts, and the international setting starts at city with region. When
                    // none apply, the name is "", dropping the prefix too.
                    !ServerRegion.isInternational() && regionDoc.city?.isNotBlank() == true && regionDoc.state?.isNotBlank() == true && regionDoc.country?.isNotBlank() == true -> regionName + regionDoc.city + ", " + regionDoc.state + ", " + regionDoc.country
                    !ServerRegion.isInternational() && regionDoc.city?.isNotBlank() == true && regionDoc.country?.isNotBlank() == true -> regionName + regionDoc.city + ", " + regionDoc.country
                    regionDoc.city?.isNotBlank() == true && regionDoc.region?.isNotBlank() == true -> regionName + regionDoc.city + ", " + regionDoc.region
                    regionDoc.city?.isNotBlank() == true -> regionName + regionDoc.city
                    regionDoc.state?.isNotBlank() == true -> regionName + regionDoc.state
                    else -> ""
                }

                val lat = regionDoc.latitude.toString()
                val lng = regionDoc.longitude.toString()
                val geohash = regionDoc.geohash.toString()

                val zipRegion = ZipRegion(regionName, zipCode, isSelected,
                        zipPrefix, lat, lng, geohash)
                searchResults.add(zipRegion)
            }

            // With no suggestions, the error shows only if the field has text that is not the
            // selected region's display text; otherwise it is hidden.
            if (searchResults.isEmpty()) {
                if (requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.text.length > 0
                        && requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.text.toString() != (selectedRegion?.toString() ?: null)) {
                    requireView().findViewById<MatchSearchView>(editText)!!.showError()
                    requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dismissDropDown()
                } else {
                    requireView().findViewById<MatchSearchView>(editText)!!.hideError()
                }
            } else {
                requireView().findViewById<MatchSearchView>(editText)!!.hideError()
            }

            // Add the list of zipcode regions to the autocomplete search so it displays as suggestions
            requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)?.apply {
                threshold = 0 // will start working from first character
                // Display search suggestions
                val regionAdapter = SearchDropdownAdapter(this@Lara4ZipFragment.context,
                        R.layout.onboarding_search_spinner_dropdown, searchResults)
                // A new adapter is built for each response, but it wraps the same `searchResults`
                // list that `onItemClick` reads.
                setAdapter(regionAdapter)

                onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The clicked position indexes `searchResults` directly. Selecting
                        // triggers a search for that region's zip, and clearing focus ends
                        // editing.
                        val selectedPlace = searchResults[position]
                        setSelectedRegion(selectedPlace)
                        clearFocus()
                        setSelection(0) // Keeps beginning of location string visible, rather than end when truncated
                    }
                }
            }
        } else {
            requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.threshold = 0 // will start working from first character
            requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.setAdapter(null) // Clears the previous suggestions
            requireView().findViewById<MatchSearchView>(editText)!!.findViewById<MatchAutoCompleteTextView>(searchView)!!.dismissDropDown()
        }
    }

    /**
     * The fragment's own focus callback only reports focus gained to `laraViewModel`.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            laraViewModel.onInputFocused()
        }
    }


    /**
     * Every selection change also controls the button and re-runs the search, either with the
     * region's zip code or with "" when cleared. Callers therefore get fresh `regionSearchResults`
     * after each change.
     */
    private fun setSelectedRegion(selectedRegion: ZipRegion?) {
        this.selectedRegion = selectedRegion
        if (this.selectedRegion != null) {
            laraViewModel.setButtonEnabled(true)
            selectedRegion?.zipCode?.let { laraViewModel.searchRegions(it) }
        } else {
            laraViewModel.setButtonEnabled(false)
            laraViewModel.searchRegions("")
        }
    }

}
