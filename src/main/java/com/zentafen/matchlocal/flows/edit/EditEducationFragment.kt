/*
 * Lets the user edit the schools on their profile, using school search fields for undergrad, grad
 * and high school. On entry, the fields are filled from the profile held by ProfileViewModel.
 * Typed text goes to EditProfileViewModel's searches, and each field's dropdown is rebuilt from
 * the search results this fragment observes. One nullable ChoiceItem per level records the pick:
 * text listeners clear it, and dropdown clicks or the Done key set it. Validation checks each pick
 * against the text in its field. On back or home, submitSchoolSelections validates, then saves or
 * removes each level, but only if the undergrad or grad text differs from what pre-fill left.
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
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.search.SchoolSearchResult
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ChoiceItem
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Implements BackPressHandler so the first back press can be used to close the focused grad
 * search, and a later press submits the selections.
 */
class EditEducationFragment : BaseFragment(), BackPressHandler {

    companion object {

        private const val ENCRYPTED_USER = "ENCRYPTED_USER"

        /**
         * The id is stored under ENCRYPTED_USER in the arguments bundle, and onCreate reads it
         * back from there.
         */
        fun newInstance(encryptedUserID: String): EditEducationFragment {
            val fragment = EditEducationFragment()
            val bundle = Bundle()
            bundle.putString(ENCRYPTED_USER, encryptedUserID)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set by AndroidSupportInjection in onAttach, before onCreate uses it to build both view
     * models.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // runtime members
    private var selectedUgSchool: ChoiceItem? = null
    /**
     * Null means nothing is picked for that level; a pick made here is saved by
     * submitSchoolSelections, and a null undergrad or grad pick makes it remove that level.
     */
    private var selectedGradSchool: ChoiceItem? = null
    private var selectedHsSchool: ChoiceItem? = null
    /**
     * True only while the grad search has focus and is shifted up over the hidden undergrad view;
     * onBackPressed reads it to consume one back press.
     */
    private var gradSearchFocused: Boolean = false
    /**
     * Holds only the most recent search result list, whichever level it came from, and is cleared
     * on each new result; the Done key reads its first entry.
     */
    private val schoolResults: ArrayList<ChoiceItem>
    /**
     * Captured in onViewCreated after pre-fill, so submitSchoolSelections can tell whether the
     * user changed the undergrad text.
     */
    private var initialUgText: String
    private var initialGradText: String

    private lateinit var encryptedUserId: String
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var editProfileViewModel: EditProfileViewModel

    // view model data
    private var currentUser: CurrentUser? = null
    /**
     * Holds only the undergrad and grad views, so only those two get listeners and validation
     * here.
     */
    private lateinit var searchViewList: List<MatchSearchView>


    init {
        schoolResults = ArrayList<ChoiceItem>()
        gradSearchFocused = false
        initialGradText = ""
        initialUgText = ""
    }

    /**
     * ADJUST_PAN pans the window when the keyboard opens instead of resizing it, so the search
     * fields stay in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_education_question, container, false)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get user profile here!
        profileViewModel.getProfile().value?.let { userProfile ->
            userProfile.getSchools().forEach { ue ->
                val type = ue.educationLevel
                // The high school branch fills the field but starts no search, while the undergrad
                // and grad branches also search for the pre-filled name.
                if (type == EditProfileViewModel.HIGH_SCHOOL) {
                    if (!ue.schoolName!!.isNullOrEmpty()) {
                        val searchView = requireView().findViewById<MatchSearchView>(ViewIds.searchViewHS)!!
                        val birthCityTxt = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                        birthCityTxt.setText(ue.schoolName)
                        selectedHsSchool = ChoiceItem(ue.schoolName, ue.schoolId, true)
                        searchView.clearError()
                        searchView.resetSearch()
                    }
                } else if (type == EditProfileViewModel.UNDERGRAD) {
                    if (!ue.schoolName!!.isNullOrEmpty()) {
                        val searchView = requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!
                        val ugschoolName = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                        ugschoolName.setText(ue.schoolName)
                        selectedUgSchool = ChoiceItem(ue.schoolName, ue.schoolId, true)
                        searchView.clearError()
                        searchView.resetSearch()
                        // The search result comes back through the observer set up in
                        // onActivityCreated, and showSchoolResults marks the entry whose id
                        // matches selectedUgSchool as selected.
                        editProfileViewModel.searchUndergradSchools(ue.schoolName)
                    }

                } else if (type == EditProfileViewModel.GRAD) {
                    if (!ue.schoolName!!.isNullOrEmpty()) {
                        val searchView = requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!
                        val gradSchoolName = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                        gradSchoolName.setText(ue.schoolName)
                        selectedGradSchool = ChoiceItem(ue.schoolName, ue.schoolId, true)
                        searchView.clearError()
                        searchView.resetSearch()
                        editProfileViewModel.searchGradSchools(ue.schoolName)
                    }

                }
            }
        }

        // Read after the pre-fill loop, so the profile's own names count as unchanged text. The
        // text watchers below are added only after the loop, so the pre-fill setText calls do not
        // trigger searches or clear the picks.
        val searchViewUG =  requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!
        val undergradTextView = searchViewUG.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
        initialUgText = undergradTextView.text.toString()

        val searchViewG =  requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!
        val gradTextView = searchViewG.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
        initialGradText = gradTextView.text.toString()

        searchViewList = listOf(
                requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!,
                requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!)

        searchViewList.forEach { matchSearchView ->
            matchSearchView.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    val errorView = matchSearchView.findViewById<TextView>(ViewIds.error)!!
                    if (errorView.visibility == View.VISIBLE) {
                        matchSearchView.clearError()
                    }
                    // Empty text clears the pick, so validation accepts the empty field and submit
                    // removes that level.
                    if (s == null || s.isEmpty()) {
                        setSelectedSchool(matchSearchView, null)
                        matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.dismissDropDown()
                    }  else {
                        when (matchSearchView.id) {
                            R.id.searchViewHS -> editProfileViewModel.searchHighSchools(s.toString())
                            R.id.searchViewUG -> editProfileViewModel.searchUndergradSchools(s.toString())
                            R.id.searchViewG -> editProfileViewModel.searchGradSchools(s.toString())
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })

            matchSearchView.setFocusChangeListener(object:MatchSearchView.FocusChangeListener{
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    // When the grad field gains focus, it moves up 73dp and the undergrad view
                    // above it is hidden. Every other focused view resets the grad flag.
                    if (hasFocus) {
                        if (matchSearchView.id == requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.id) {
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.translationY = DimensionUtils.dpToPx(-73f).toFloat()
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!.visibility = View.INVISIBLE
                            gradSearchFocused = true
                        } else {
                            gradSearchFocused = false
                        }
                        // The dropdown opens only when there is text, since an empty field has no
                        // search results to list.
                        if (matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.getText().length > 0) {
                            matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.showDropDown()
                        } else {
                            matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.dismissDropDown()
                        }
                    } else {
                        // Losing focus moves the grad view back, shows the undergrad view again,
                        // and hides the keyboard.
                        if (matchSearchView.id == requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.id) {
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.translationY = DimensionUtils.dpToPx(0f).toFloat()
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!.visibility = View.VISIBLE
                        }
                        gradSearchFocused = false
                        val searchLayout = requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!
                        hideKeyboard(searchLayout)
                    }
                }
            })

            matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                    .setOnEditorActionListener(object : TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // On Done with typed text and at least one result, the first result is picked
                    // and its label is written into the field, so validation's label check passes.
                    // Example: typing "Sta" with results [A, B] selects A and shows A's label.
                    // Returning false lets the default Done handling run; every other action is
                    // consumed.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (schoolResults.size > 0) {
                            // Set first result as selected school
                            val autoComplete = matchSearchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                            if (autoComplete.text.length > 0) {
                                setSelectedSchool(matchSearchView, schoolResults[0])
                                autoComplete.setText(schoolResults[0].label)
                            }
                        }
                        matchSearchView.clearFocus()
                        return false
                    }
                    return true
                }

            })
        }

        // Tapping the layout clears focus from the search views
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!, object : View.OnClickListener{
            override fun onClick(v: View?) {
                searchViewList.forEach { searchView ->
                    if (searchView.hasFocus()) {
                        searchView.clearFocus()
                    }
                }
            }
        })
        val searchLayout = requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!
        // Makes the layout clickable, so taps on its empty area reach the listener above.
        searchLayout.isClickable = true
    }

    /**
     * When the grad search is focused, the first press only clears its focus and returns true.
     * Otherwise the selections are submitted and false is returned, so normal back handling
     * continues.
     */
    override fun onBackPressed(): Boolean {
        if (gradSearchFocused) {
            requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.clearFocus()
            gradSearchFocused = false
            return true
        }
        submitSchoolSelections()
        return false
    }

    @SuppressLint("RestrictedApi")
    fun showSchoolResults(schoolSearchResult: SchoolSearchResult) {
        schoolResults.clear()
        // A result of any other type goes to the high school view.
        val searchView = when (schoolSearchResult.type) {
            (EditProfileViewModel.HIGH_SCHOOL) -> requireView().findViewById<MatchSearchView>(ViewIds.searchViewHS)!!
            (EditProfileViewModel.UNDERGRAD) -> requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!
            (EditProfileViewModel.GRAD) -> requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!
            else -> requireView().findViewById<MatchSearchView>(ViewIds.searchViewHS)!!
        }
        val results = schoolSearchResult.schoolSearchHits.schools
        for (hit in results) {
            // Check if currently selected is still in the results
            var selected = false
            val id = hit.data.id
            when (searchView.id) {
                R.id.searchViewG -> selected = id == selectedGradSchool?.id
                // For high school, a match also calls resetState on the view; the other levels
                // only set the flag.
                R.id.searchViewHS -> if (id == selectedHsSchool?.id) {
                    searchView.resetState()
                    selected = true
                } else {
                    selected = false
                }
                R.id.searchViewUG -> selected = id == selectedUgSchool?.id
            }
            // The label joins name, city and state. Example: name "Lincoln High", city
            // "Springfield", state "IL" gives "Lincoln High, Springfield IL". Validation compares
            // the field text against this label.
            val name: String = hit.data.name + ", " + hit.data.city + " " + hit.data.state
            val choice = ChoiceItem(name, id, selected)
            schoolResults.add(choice)
        }
        // An empty result shows the no-results error only when the user has typed something; an
        // empty field just has its error cleared.
        if (schoolResults.isEmpty()) {
            val autoComplete = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            if (autoComplete.text.length > 0) {
                showError(getString(R.string.edit_profile_no_results_error), searchView)
            } else {
                searchView.clearError()
            }

        } else {
            searchView.clearError()
        }
        val tv = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
        // Threshold 0 lets the dropdown open even with no typed characters, as the focus handler
        // does.
        tv.threshold = 0
        // A copy, so clearing schoolResults on the next result does not empty the adapter behind
        // this dropdown.
        val levelResults = ArrayList<ChoiceItem>(schoolResults)
        tv.setAdapter(RegionDropdownAdapter(context, R.layout.onboarding_search_spinner_dropdown, levelResults))
        tv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter wraps levelResults itself, so position indexes this list.
                setSelectedSchool(searchView, levelResults[position]!!)
                tv.clearFocus()
                tv.setSelection(0)
            }
        }
    }


    /**
     * A null view, or one with any other id, changes no pick.
     */
    private fun setSelectedSchool(schoolView: MatchSearchView?, selectedSchool: ChoiceItem?) {
        when (schoolView?.id) {
            R.id.searchViewHS -> selectedHsSchool = selectedSchool
            R.id.searchViewUG -> selectedUgSchool = selectedSchool
            R.id.searchViewG -> selectedGradSchool = selectedSchool
        }
    }

    /**
     * Validate the school selections of the search views.
     * Check if user had written the name and not select it from dropdown.
     */
    private fun validateSchoolFields(): Boolean {
        var isValid = true
        searchViewList.forEach { searchView ->
            when (searchView.id) {
                R.id.searchViewG -> {
                    val writtenName = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString()
                    // With no pick, any typed text is an error. With a pick, the text must equal
                    // its label. Example: the pick's label is "Lincoln High, Springfield IL" and
                    // the text is edited to "Lincoln" gives an error; an empty field with no pick
                    // is valid. isValid only turns false, so every field still gets checked and
                    // shows its own error.
                    if (if (selectedGradSchool == null) writtenName.isNotEmpty() else writtenName != selectedGradSchool!!.label) {
                        showError(getString(R.string.onboarding_school_error), searchView)
                        isValid = false
                    } else if (searchView.getErrorState()) {
                        searchView.clearError()
                    }
                }
                R.id.searchViewHS -> {
                    val writtenName = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString()
                    if (if (selectedHsSchool == null) writtenName.isNotEmpty() else writtenName != selectedHsSchool!!.label) {
                        showError(getString(R.string.onboarding_school_error), searchView)
                        isValid = false
                    } else if (searchView.getErrorState()) {
                        searchView.clearError()
                    }
                }
                R.id.searchViewUG -> {
                    val writtenName = searchView.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString()
                    if (if (selectedUgSchool == null) writtenName.isNotEmpty() else writtenName != selectedUgSchool!!.label) {
                        showError(getString(R.string.onboarding_school_error), searchView)
                        isValid = false
                    } else if (searchView.getErrorState()) {
                        searchView.clearError()
                    }
                }
            }
        }
        return isValid
    }

    /**
     * Closing the dropdown keeps the list of results from covering the error text that was just
     * shown.
     */
    private fun showError(errorMsg: String, view: MatchSearchView) {
        val errorTv = view.findViewById<TextView>(ViewIds.error)!!
        errorTv.text = errorMsg
        view.showError()
        view.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.dismissDropDown()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Submits and then returns false, so home navigation still goes through normal
            // handling.
            android.R.id.home -> {
                submitSchoolSelections()
                false
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    /**
     * Example: if pre-fill left undergrad "A" and grad "" and both are unchanged, it returns
     * without saving, even when the high school pick changed. If validation fails, nothing is
     * saved and the errors stay visible. High school is saved only when picked and is never
     * removed, while undergrad and grad are removed when nothing is picked.
     */
    private fun submitSchoolSelections() {
        val ugTextView = requireView().findViewById<MatchSearchView>(ViewIds.searchViewUG)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
        val gradTextView = requireView().findViewById<MatchSearchView>(ViewIds.searchViewG)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!

        val ugNameDidNotChange = ugTextView.text.toString() == initialUgText
        val gradNameDidNotChange = gradTextView.text.toString() == initialGradText
        if (ugNameDidNotChange && gradNameDidNotChange) {
            return
        }
        if (validateSchoolFields()) {
            if (selectedHsSchool != null) {
                editProfileViewModel.saveSchool(selectedHsSchool!!.id!!, EditProfileViewModel.HIGH_SCHOOL)
            }
            if (selectedUgSchool != null) {
                editProfileViewModel.saveSchool(selectedUgSchool!!.id!!, EditProfileViewModel.UNDERGRAD)
            } else {
                editProfileViewModel.removeSchool(EditProfileViewModel.UNDERGRAD)
            }
            if (selectedGradSchool != null) {
                editProfileViewModel.saveSchool(selectedGradSchool!!.id!!, EditProfileViewModel.GRAD)
            } else {
                editProfileViewModel.removeSchool(EditProfileViewModel.GRAD)
            }
        }
    }

    private fun hideKeyboard(view: View) {
        // Uses the given view's window token to hide the keyboard from that window; flag 0 sets no
        // extra hide options.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the options menu so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)

        val args = arguments
        encryptedUserId = args?.getString(ENCRYPTED_USER) ?: ""

        // Both view models are scoped to the activity, so this fragment shares their instances
        // with other fragments of the same activity.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    /**
     * The observers are tied to viewLifecycleOwner, so results delivered after the view is
     * destroyed do not reach showSchoolResults. refreshCurrentUser runs after they are registered,
     * so its update is observed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfEdu_Viewed")

        editProfileViewModel.currentUser.observe(viewLifecycleOwner, Observer { user -> currentUser = user })
        editProfileViewModel.getSchoolSearchResults().observe(viewLifecycleOwner, Observer { schoolSearchResult -> showSchoolResults(schoolSearchResult) })

        editProfileViewModel.refreshCurrentUser()
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so viewModelFactory is set before any later
        // lifecycle step reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        // Removes the page-view constant before the fragment pauses; onActivityCreated tracks the
        // page view.
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
