/*
 * Runs an onboarding question that asks for a hometown region through a SearchView with
 * autocomplete. Each query change goes to the shared EditProfileViewModel. Its observed region
 * results become RegionChoice entries in the SearchView dropdown, and picking one sets
 * selectedRegion and enables the save button. Text, focus, touch and close listeners keep the
 * floating label, custom search icon, border and error message in step with the input. Saving
 * checks that typed text matches a picked region, then stores that region's code under the
 * city-code field and moves on. The view model is obtained in onCreate, before any listener set up
 * later can call it.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.search.RegionSearchResults
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel
import com.zentafen.matchlocal.flows.edit.SimpleListAdapter
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.util.MotionEventUtils
import dagger.android.support.AndroidSupportInjection
import org.jetbrains.anko.backgroundColor
import javax.inject.Inject

/**
 * Analytics events fire only when the bound question's formKey is hometown, but the saved field
 * key is the same for every question.
 */
class CaptureRegionQuestionFragment : ProfileQuestionFragment() {
    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    @BindView(R.id.regionError)
    lateinit var mRegionError: TextView
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Read from the ENCRYPTED_USER argument in onCreate, with an empty-string fallback, so it is
     * always set before saving.
     */
    private lateinit var encryptedUserID: String
    private lateinit var editProfileViewModel: EditProfileViewModel
    private val logTag = CaptureRegionQuestionFragment::class.java.simpleName
    /**
     * Field name passed to saveProfileField; the value stored under it is the selected
     * RegionChoice's numeric code.
     */
    private val cityCodeKey = "hometownCityCode"
    /**
     * Rebuilt in place by showRegionResults on each result, handed to the dropdown adapter, and
     * indexed directly by the clicked position.
     */
    private val regionResults = ArrayList<RegionChoice>()
    /**
     * Set only by a dropdown pick through updateSelectedRegion. It is cleared when the text is
     * emptied, made blank or edited to differ from the picked name.
     */
    private var selectedRegion: RegionChoice? = null

    @OnClick(R.id.skipView)
    fun onSkipViewClicked() {
        skipQuestion()
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        // Tracking runs before validation, so the continue event is sent even when validation
        // rejects the input.
        trackContinue()
        submitRegion()
    }

    /**
     * Shows the floating label and slides the field down 6dp over half a second; animateLabelDown
     * moves it back to 0dp. The translationY target is absolute, so repeated calls don't
     * accumulate.
     */
    fun animateLabelUp(hintText: EditText) {
        val label = requireView().findViewById<TextView>(ViewIds.label)!!
        label.visibility = View.VISIBLE
        val y = ObjectAnimator.ofFloat(hintText, "translationY", DimensionUtils.dpToPx(6f).toFloat())
        y.duration = 500
        y.start()
    }

    fun animateLabelDown(editText: EditText) {
        val label = requireView().findViewById<TextView>(ViewIds.label)!!
        label.visibility = View.INVISIBLE
        val y = ObjectAnimator.ofFloat(editText, "translationY", DimensionUtils.dpToPx(0f).toFloat())
        y.duration = 500
        y.start()
    }

    fun submitRegion() {
        // When validation fails nothing is saved and the field keeps the error style that
        // validateRegionInput applied.
        if (validateRegionInput()) {
            saveSelectedRegion()
            goToNext()
        }
    }

    private fun validateRegionInput(): Boolean {
        var isValid = true
        val searchEditText = requireView().findViewById<SearchView>(ViewIds.searchView)!!
        val openLongTextEditText = searchEditText.findViewById<EditText>(R.id.search_src_text)!!
        // Only typed text with no picked region is rejected. Empty text passes with selectedRegion
        // null, so the save then passes null as the code.
        if (openLongTextEditText.text.isNotEmpty() && selectedRegion == null) {
            applyErrorStyle(openLongTextEditText)
            isValid = false
        }
        return isValid
    }

    /**
     * Tints the text, the SearchView's magnifier icon and the label with the error colour, swaps
     * in the error border and shows the error message; applyNormalStyle reverses each of these.
     */
    private fun applyErrorStyle(openLongTextEditText: EditText) {
        openLongTextEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
        val searchView = requireView().findViewById<SearchView>(ViewIds.searchView)!!
        searchView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_error))
        (requireView().findViewById<SearchView>(ViewIds.searchView)?.findViewById<ImageView>(R.id.search_mag_icon) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.design_default_color_error), PorterDuff.Mode.SRC_IN)

        mRegionError.visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.label)!!.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.design_default_color_error
            )
        )
    }

    fun saveSelectedRegion() {
        // The safe call means a missing selection is passed on as a null value, not an exception.
        editProfileViewModel.saveProfileField(encryptedUserID, cityCodeKey, selectedRegion?.code)
    }

    private fun trackContinue() {
        // Only the hometown form key produces an event; any other question using this fragment
        // sends nothing.
        if (mQuestion.formKey == "hometown") {
            AnalyticsTracker.trackEvent("_Android_onboarding_self_hometown_continue")
        }
    }

    override fun onSkipped() {
        if (mQuestion.formKey == "hometown") {
            AnalyticsTracker.trackEvent("_Android_onboarding_self_hometown_skip")
        }
    }

    private fun trackViewed() {
        if (mQuestion.formKey == "hometown") {
            AnalyticsTracker.trackEvent("_Android_onboarding_self_hometown_viewed")
        }
    }

    /**
     * Starts disabled; a dropdown pick or non-blank typed text enables it.
     */
    private fun initSaveButton() {
        updateSaveButton(false)
        mSaveButton.visibility = View.VISIBLE
    }

    private fun updateSaveButton(isActive: Boolean) {
        mSaveButton.isEnabled = isActive
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflateView(inflater, container, R.layout.fragment_capture_region_question)
        // ADJUST_PAN keeps the layout size when the keyboard opens and pans the window so the
        // focused search field stays visible.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Set SearchView  hint
        val searchView = rootView.findViewById<SearchView>(ViewIds.searchView)!!
        searchView.queryHint = getString(R.string.onboarding_region_query_hint)

        // Initialize save button disabled
        initSaveButton()

        return rootView
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        // The viewed event is sent on every call with true, so it can fire more than once for one
        // instance.
        if (isVisibleToUser) {
            trackViewed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchView = view.findViewById<SearchView>(ViewIds.searchView)!!
        // search_src_text is the EditText inside the AppCompat SearchView; getting it by that id
        // lets the fragment recolour and watch the raw text.
        val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text)!!

        val textColor = ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black)
        val hintColor = ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent)
        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintColor)

        // Looked up through the activity rather than this fragment's view; it is null when the
        // fragment has no activity.
        val mAutoComplete = activity?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Three cases. Empty text resets the field to its idle look and drops the selection.
            // All-whitespace text drops the selection, closes suggestions and shows the error.
            // Other text keeps the selection only if it still equals the picked name exactly.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    requireView().findViewById<SearchView>(ViewIds.searchView)?.backgroundColor =
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.style_guide_almost_black_10_percent
                        )
                    val editText =
                        requireView().findViewById<SearchView>(ViewIds.searchView)!!.findViewById<EditText>(R.id.search_src_text)!!
                    requireView().findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
                    // Also disables the save button, through updateSelectedRegion.
                    updateSelectedRegion(null)
                    animateLabelDown(editText)
                    requireView().findViewById<TextView>(ViewIds.label)!!.visibility = View.INVISIBLE
                    mRegionError.visibility = View.INVISIBLE
                } //If the search text is all space will clear the selection and the Auto-complete item
                else if (s.isBlank()) {
                    updateSelectedRegion(null)
                    mAutoComplete?.dismissDropDown()
                    applyErrorStyle(searchEditText)
                } else {
                    // Editing after a pick clears the selection. For example, picking "Austin,
                    // Texas" and then deleting a letter makes validation fail until a new pick is
                    // made.
                    if (selectedRegion?.regionName != s.toString()) {
                        selectedRegion = null
                    }
                    // Enabled even with no selection; the check at save time is what rejects
                    // unmatched text.
                    updateSaveButton(true)
                    requireView().findViewById<TextView>(ViewIds.label)!!.visibility = View.VISIBLE
                }
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; no search starts
            // here.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change, including clearing to an empty string, starts a search. Returning
                // false keeps the SearchView's default handling.
                editProfileViewModel.searchRegions(newText)
                return false
            }
        })

        //changes the searchView border when it get focus or not
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            val searchMagIcon = requireView().findViewById<ImageView>(ViewIds.searchIcon)!!
            if (hasFocus) {
                val searchEditText =
                    requireView().findViewById<SearchView>(ViewIds.searchView)!!.findViewById<EditText>(R.id.search_src_text)!!
                // Gaining focus with leftover text while the last search gave no results shows the
                // error at once, instead of the selected border.
                if (regionResults.isEmpty() && searchEditText.text.isNotEmpty()) {
                    applyErrorStyle(searchEditText)
                } else {
                    applyNormalStyle(mRegionError)
                    requireView().findViewById<SearchView>(ViewIds.searchView)!!.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_selected))
                    searchEditText.hint = ""
                }
                // In both branches the custom icon is hidden and the label raised whenever focus
                // arrives.
                searchMagIcon.visibility = View.GONE
                animateLabelUp(searchEditText)

            } else {
                val searchEditText =
                    requireView().findViewById<SearchView>(ViewIds.searchView)!!.findViewById<EditText>(R.id.search_src_text)!!
                // Restores the hint that was cleared when focus arrived.
                searchEditText.hint = getString(R.string.onboarding_region_query_hint)
                applyNormalStyle(mRegionError)
                if ((searchEditText.text.isNotEmpty())) {
                    searchMagIcon.visibility = View.GONE
                    requireView().findViewById<TextView>(ViewIds.label)!!.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.style_guide_almost_black_70_percent
                        )
                    )
                } else {
                    searchMagIcon.visibility = View.VISIBLE
                }
                // The label drops only when the field is empty; with text it stays raised.
                if (searchEditText.text.isNullOrEmpty()) {
                    animateLabelDown(searchEditText)
                }
                requireView().findViewById<SearchView>(ViewIds.searchView)!!.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit))
            }
        }
        requireView().findViewById<ImageView>(ViewIds.searchIcon)!!
            .setOnTouchListener { v, event ->
                if (MotionEventUtils.isTapEvent(event)) {
                    v.visibility = View.GONE
                }
                requireView().findViewById<SearchView>(ViewIds.searchView)!!.onTouchEvent(event)
                true
            }
    }

    /**
     * The one place where the selection and the save button change together: a region enables
     * saving and clears error styling, while null disables saving.
     */
    private fun updateSelectedRegion(region: RegionChoice?) {
        selectedRegion = region
        if (selectedRegion != null) {
            applyNormalStyle(mRegionError)
            updateSaveButton(true)
        } else {
            updateSaveButton(false)
        }
    }

    /**
     * The parameter shadows the field of the same name. The label colour depends on whether the
     * SearchView has focus at the moment of the call.
     */
    private fun applyNormalStyle(mRegionError: TextView) {
        mRegionError.visibility = View.INVISIBLE
        val searchEditText = requireView().findViewById<SearchView>(ViewIds.searchView)?.findViewById<EditText>(R.id.search_src_text) as EditText
        searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black))
        (requireView().findViewById<SearchView>(ViewIds.searchView)?.findViewById<ImageView>(R.id.search_mag_icon) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black), PorterDuff.Mode.SRC_IN)

        if(requireView().findViewById<SearchView>(ViewIds.searchView)!!.hasFocus()) {
            requireView().findViewById<TextView>(ViewIds.label)!!.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.style_guide_blue
                )
            )
        } else {
            requireView().findViewById<TextView>(ViewIds.label)!!.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.style_guide_almost_black_70_percent
                )
            )
        }
        requireView().findViewById<SearchView>(ViewIds.searchView)!!.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit))
    }

    /**
     * toString yields only the name, so text shown for a choice never includes the code.
     */
    class RegionChoice(val regionName: String, val code: Int) {
        override fun toString(): String {
            return regionName
        }
    }

    fun showRegionResults(regionSearchResult: RegionSearchResults?) {
        // Clearing first means a null result leaves the list empty, and the early return then
        // skips restyling and adapter setup.
        regionResults.clear()

        // null once initRegionSearch has forgotten the last search: nothing to show yet
        val hitsWrapper = regionSearchResult?.regionSearchHits ?: return

        for (hit in hitsWrapper.regionResults) {
            val cityItem = hit.data
            val city = cityItem.cityName
            val state = cityItem.stateName
            val country = cityItem.countryName

            // Builds the label from the non-blank parts; for example, city "Austin" and state
            // "Texas" give "Austin, Texas". The country is then appended, giving "Austin, Texas,
            // USA". With only a country the name is that country, and with no parts it stays
            // empty.
            var name = when {
                !city.isNullOrBlank() && !state.isNullOrBlank() -> "$city, $state"
                !city.isNullOrBlank() -> city
                !state.isNullOrBlank() -> state
                else -> ""
            }

            if (!country.isNullOrBlank()) {
                name += if (name.isEmpty()) country else """, $country"""
            }

            val id = cityItem.regionId
            // Hits with region id 0 are dropped, so they can never be picked or saved.
            if (id != 0) {
                regionResults.add(RegionChoice(name, id))
            }
        }

        // Same activity lookup as in onViewCreated; both local names refer to the same view.
        val mAutoCompleteTextView = activity?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        val mAutoComplete = mAutoCompleteTextView

        mAutoCompleteTextView?.let {
            val enteredText = it.text
            enteredText?.let{
                // No results for non-empty text shows the error and closes the dropdown.
                // Otherwise, non-blank text clears the error and the border follows the current
                // focus.
                if (regionResults.isEmpty() && enteredText.isNotEmpty()) {
                    applyErrorStyle(mAutoCompleteTextView)
                    mAutoComplete?.dismissDropDown()
                } else {
                    requireView().findViewById<SearchView>(ViewIds.searchView)?.let {
                        if (!enteredText.isBlank()) {
                            applyNormalStyle(mRegionError)
                        }
                        if (it.hasFocus()) {
                            it.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_selected))
                        } else {
                            it.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.search_edit))
                        }
                    }
                }
            }
            mAutoComplete?.apply {
                // A threshold of 1 lets the dropdown appear after a single typed character.
                threshold = 1
                //set our adapter
                setAdapter(
                    SimpleListAdapter(
                        context,
                        android.R.layout.simple_spinner_dropdown_item,
                        regionResults
                    )
                )
                onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // With submit set to false, setQuery writes the name without submitting,
                        // but the text watcher and query listener still run and start a new
                        // search. The selection is set afterwards, so the watcher's mismatch check
                        // cannot clear it.
                        requireView().findViewById<SearchView>(ViewIds.searchView)!!.setQuery(regionResults[position].regionName, false)
                        requireView().findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
                        updateSelectedRegion(regionResults[position])
                        mAutoComplete.setSelection(0)
                        requireView().findViewById<TextView>(ViewIds.label)!!.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.style_guide_almost_black_70_percent
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        encryptedUserID = arguments?.getString("ENCRYPTED_USER") ?: ""
        // Scoped to the activity, so fragments in the same activity share this view model's state
        // and search results.
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so
        // showRegionResults stops being called once the view is destroyed.
        editProfileViewModel.regionSearchResults().observe(viewLifecycleOwner, Observer {
            AppLogger.d(logTag, "regionSearchResult data received: $it")
            showRegionResults(it)
        })

        editProfileViewModel.initRegionSearch()

        val searchView = requireView().findViewById<SearchView>(ViewIds.searchView)!!
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            // Shows the label and custom icon again; returning false lets the SearchView carry out
            // its own close.
            override fun onClose(): Boolean {
                val label = requireView().findViewById<TextView>(ViewIds.label)!!
                label.visibility = View.VISIBLE
                val searchIcon = requireView().findViewById<ImageView>(ViewIds.searchIcon)!!
                searchIcon.visibility = View.VISIBLE
                return false
            }
        })

        // Replaces the close button's default click and acts only when there is text. Clearing the
        // text also triggers the watcher's empty case, which resets the selection and styling.
        searchView.findViewById<ImageView>(R.id.search_close_btn)?.setOnClickListener {
            val searchEditText = requireView().findViewById<SearchView>(ViewIds.searchView)!!.findViewById<EditText>(R.id.search_src_text)!!
            if (!TextUtils.isEmpty(searchEditText.text)) {
                searchEditText.setText("")
                requireView().findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
                updateSaveButton(false)
                val searchIcon = requireView().findViewById<ImageView>(ViewIds.searchIcon)!!
                searchIcon.visibility = View.VISIBLE
                animateLabelDown(searchEditText)
            }

        }

        // FocusChange is responsible for hiding the keyboard on onFocusChange

        requireView().findViewById<RelativeLayout>(ViewIds.captureRegionSearchLayout)!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            // When the container gains focus, the keyboard is hidden using that container's window
            // token.
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    hideSoftInput(v)
                }
            }
        }

    }

    private fun hideSoftInput(view: View) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before onCreate reads
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {

        @JvmStatic
        fun newInstance(encryptedUserID: String, userTypeID: Int, questionIndex: Int): CaptureRegionQuestionFragment {
            val fragment = CaptureRegionQuestionFragment()
            // Starts from the base question arguments built from the question index and user type,
            // then adds the user id that onCreate reads back.
            val args = ProfileArgs.ArgsBuilder.build(questionIndex, userTypeID).apply {
                putString("ENCRYPTED_USER", encryptedUserID)
            }

            fragment.arguments = args  // Save the configuration into the fragment's arguments
            return fragment
        }
    }
}
