/*
 * Lets the user edit two free-text profile answers, a job and a company, each typed into a
 * MatchSearchView, and saves them through EditProfileViewModel. The editProfileResult LiveData
 * fills both fields and records the loaded text as savedJobText and savedCompanyText. After that,
 * every keystroke checks both fields against those saved values and the allowed-character pattern
 * to turn the toolbar save button on or off. jobStatus and companyStatus hold each answer's
 * approval state, which drives the pending and rejection banners and the per-field error shown
 * when a field loses focus. Back and Up presses with unsaved differences open a discard dialog
 * instead of leaving.
 */
package com.zentafen.matchlocal.flows.edit

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Essay
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.InputUtils
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.edit.photos.URLActivity
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import dagger.android.support.AndroidSupportInjection
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * onBackPressed returns true when it has opened the discard dialog and false when the back press
 * should go ahead.
 */
class EditWorkFragment : BaseFragment(), BackPressHandler {

    private val tag = EditWorkFragment::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var g4ViewModel: ProfileViewModel
    private lateinit var editProfileViewModel: EditProfileViewModel
    /**
     * Read from the ENCRYPTED_USER argument in onCreate; becomes an empty string if the argument
     * is missing.
     */
    private lateinit var encryptedUser: String
    /**
     * Null until onPrepareOptionsMenu binds the menu's action view, and setSaveButtonEnabled does
     * nothing while it is null.
     */
    private var saveButton: AppCompatButton? = null
    /**
     * Text last loaded or saved for the job field. It is the baseline for change detection in
     * updateSaveButtonState, onBackPressed, onOptionsItemSelected and saveChanges.
     */
    private var savedJobText = ""
    private var savedCompanyText = ""
    /**
     * Starts true and turns false after a save or a confirmed discard. onBackPressed only stops
     * the back press while it is still true.
     */
    private var isClean = true

    // 0 = none, 1 = pending, 2 = rejected
    private var jobStatus = 0
    private var companyStatus = 0

    /**
     * Compiled in onCreate, which must run before any text change reaches updateSaveButtonState.
     */
    private lateinit var allowedCharsPattern: Pattern

    companion object {
        /**
         * The id goes into the arguments bundle under ENCRYPTED_USER, the same key onCreate reads
         * back.
         */
        fun newInstance(encryptedUserID: String) = EditWorkFragment().apply {
            arguments = Bundle().apply {
                putString("ENCRYPTED_USER", encryptedUserID)
            }
        }
    }

    /**
     * Runs on every text change. It reads both inner text fields and enables saving only for valid
     * input that differs from what was last loaded or saved.
     */
    private fun updateSaveButtonState() {
        val jobText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text

        // A blank field counts as valid. Otherwise the whole text must match, so "Nurse" passes,
        // while "a<b" or "{x}" fails.
        val jobValid = jobText.isNullOrBlank() || allowedCharsPattern.matcher(jobText).matches()

        val companyText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text

        // Folds jobValid in, so this is true only when each field is either blank or free of
        // braces and angle brackets.
        val companyValid = jobValid &&
                (companyText.isNullOrBlank() || allowedCharsPattern.matcher(companyText).matches())

        // Compared as Strings because the field text is an Editable.
        val jobChanged = jobText.toString() != savedJobText
        val companyChanged = companyText.toString() != savedCompanyText

        // The double not() leaves the value unchanged. Example: saved job "Chef", typed "Cook",
        // company valid gives true; typed "Chef<" gives false even though it changed.
        setSaveButtonEnabled(companyValid && (jobChanged || companyChanged).not().not())
    }

    private val textWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        // Fires for edits in either field, since the same watcher is added to both. It revalidates
        // both fields, then recomputes the save button.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            InputUtils.validateInput(context,requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.findViewById(ViewIds.searchView))
            InputUtils.validateInput(context,requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.findViewById(ViewIds.searchView))

            // Check for dis/enabling save button
            updateSaveButtonState()
        }
    }

    /**
     * Shared by both fields. A field's error is reconsidered only once it no longer has focus, so
     * no error appears or disappears while the user is typing in it.
     */
    private val focusListener = object : MatchSearchView.FocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (!requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.hasFocus()) {
                // The error shows only for a rejected answer (status 2) whose field is still
                // non-empty. Clearing a rejected field, or any other status, hides it.
                if(jobStatus == 2){
                    if ((requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!
                            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                            .text).isNotEmpty()) {
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.showError()
                    } else {
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.hideError()
                    }
                } else {
                    requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.hideError()
                }
            }
            if (!requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.hasFocus()) {
                if(companyStatus == 2){
                    if ((requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!
                            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                            .text).isNotEmpty()) {
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.showError()
                    } else {
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.hideError()
                    }
                } else {
                    requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.hideError()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called and the save
        // button exists.
        setHasOptionsMenu(true)
        encryptedUser = arguments?.getString("ENCRYPTED_USER").orEmpty()

        // Matches one or more characters, none of which is {, <, > or }.
        val regex = "[^{<>}]+"
        allowedCharsPattern = Pattern.compile(regex)

        // Both ViewModels are scoped to the activity, so other fragments of that activity share
        // them. viewModelFactory must already be injected by onAttach.
        g4ViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_work_question, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //UI Initialization
        requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.addTextWatcher(textWatcher)
        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.addTextWatcher(textWatcher)

        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfWork_Viewed")

        // Tied to viewLifecycleOwner, so the observer stops when this view is destroyed and
        // attaches again on a new view.
        editProfileViewModel.editProfileResult.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(editProfile: Any?) {
                applyEditProfile(editProfile as EditProfileResponse)
            }

            private fun applyEditProfile(editProfileResult: EditProfileResponse) {

                // When no essays come back, the fields, the saved baselines and both statuses stay
                // as they were.
                val basicsEssays = EssayStatusHelper.getEssaysForBasics(editProfileResult)
                if (basicsEssays != null) {
                    // Type 204 fills the job field and sets jobStatus; type 157 below does the
                    // same for the company field. saveSummary and deleteEssay use the same two
                    // ids.
                    var essay = EssayStatusHelper.findEssayByType(basicsEssays, 204)
                    if (essay != null) {
                        fillEssayField(essay,
                                requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.findViewById<EditText>(ViewIds.searchView)!!,
                                requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!,
                            204)
                        // Must follow fillEssayField, which hides the field error, so a rejected
                        // answer gets its error shown again here.
                        jobStatus = applyApprovalStatus(essay)
                        if(jobStatus == 2){
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.showError()
                        }
                    }
                    essay = EssayStatusHelper.findEssayByType(basicsEssays, 157)
                    if (essay != null) {
                        fillEssayField( essay,
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.findViewById<EditText>(ViewIds.searchView)!!,
                        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!,
                            157)
                        companyStatus = applyApprovalStatus(essay)
                        if(companyStatus == 2){
                            requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.showError()
                        }
                    }
                }
            }
        })

        requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.setFocusChangeListener(focusListener)
        requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.setFocusChangeListener(focusListener)

        // Tapping the background layout removes focus from both fields and hides the keyboard.
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<LinearLayout>(ViewIds.searchLayout)!!, object: View.OnClickListener{
            override fun onClick(view: View?) {
                clearSearchFocus()
                hideKeyboard(requireView().findViewById<LinearLayout>(ViewIds.searchLayout)!!)
            }
        })
        requireView().findViewById<LinearLayout>(ViewIds.searchLayout)!!.setClickable(true)

        setEditorActionListener(requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.findViewById<EditText>(ViewIds.searchView)!!)
        setEditorActionListener(requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.findViewById<EditText>(ViewIds.searchView)!!)
    }

    /**
     * On Done, the field loses focus, the keyboard hides, and false is returned so default
     * handling also runs. Any other action returns true, which consumes it.
     */
    private fun setEditorActionListener(editText: EditText) {
        editText.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    editText.clearFocus()
                    hideKeyboard(requireView().findViewById<LinearLayout>(ViewIds.searchLayout)!!)
                    return false
                }
                return true
            }
        })
    }

    /**
     * Each field is cleared only if it holds focus, so calling this with nothing focused changes
     * nothing.
     */
    private fun clearSearchFocus() {
        if(requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.hasFocus()){
            requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.clearFocus()
        }
        if(requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.hasFocus()){
            requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.clearFocus()
        }
    }

    /**
     * Turns the essay's state into the status codes and shows the matching banner. Pending is
     * checked first, so an essay that reports both gives 1.
     */
    private fun applyApprovalStatus(essay: Essay): Int {
        if (essay.isApprovalPending()) {
            showPendingBanner()
            return 1
        } else if (essay.isApprovalRejected()) {
            showRejectedBanner()
            return 2
        } else return 0
    }

    /**
     * The two banners never show together: this one hides the rejection banner. The analytics
     * event fires only when the pending banner goes from GONE to visible, so repeated calls while
     * it is shown log once.
     */
    private fun showPendingBanner() {
        requireView().findViewById<View>(ViewIds.banner)!!.visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.pendingMessage)!!.text = EssayStatusHelper.buildPendingApprovalMessage(requireContext())
        if (requireView().findViewById<View>(ViewIds.pendingBanner)!!.visibility == View.GONE) {
            AnalyticsTracker2.trackEvent("_MyProfile_ProfileEdit_Nested_PendingApprovalBanner_Displayed")
        }
        requireView().findViewById<View>(ViewIds.pendingBanner)!!.visibility = View.VISIBLE
    }

    /**
     * Mirrors showPendingBanner for the rejection banner. It also attaches the guideline click
     * handler again on each call.
     */
    private fun showRejectedBanner() {
        requireView().findViewById<View>(ViewIds.pendingBanner)!!.visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.errorMessage)!!.text = EssayStatusHelper.buildRejectionMessage(requireContext())
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<TextView>(ViewIds.guideline)!!, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(requireContext(), URLActivity::class.java).apply {
                    // Passes the string resource id, not the text, for URLActivity to resolve.
                    putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
                }
                startActivity(intent)
            }
        })
        if (requireView().findViewById<View>(ViewIds.banner)!!.visibility == View.GONE) {
            AnalyticsTracker2.trackEvent("_MyProfile_ProfileEdit_Nested_RejectionBanner_Displayed")
        }
        requireView().findViewById<View>(ViewIds.banner)!!.visibility = View.VISIBLE
    }

    /**
     * Compares both fields with their saved text. Example: saved job "Chef", field "Cook", isClean
     * true gives the dialog and true; after a save or a confirmed discard, isClean is false and
     * this returns false.
     */
    override fun onBackPressed(): Boolean {
        val jobText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()
        val noChange = jobText == savedJobText

        val companyText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()
        val noChangeCompany = companyText == savedCompanyText

        return if (isClean && (noChange.not() || noChangeCompany.not())) {
            confirmDiscard()
            true
        } else {
            false
        }
    }

    /**
     * Loads one essay's text into a field and makes that text the field's saved baseline.
     */
    private fun fillEssayField(essay : Essay?,
                               editText : EditText,
                               searchView: MatchSearchView,
                               vendorId: Int)
    {
        val text = essay?.getPendingOrApprovedText()
        // A null text leaves the field and its baseline untouched; only the error and suggestions
        // are cleared below.
        if (text != null) {
            if (text.isNotEmpty()) {
                editText.setText(text)
            } else {
                // The placeholder text becomes the saved baseline, so a field showing it counts as
                // unchanged and does not enable saving.
                editText.setText(getString(R.string.profile_edit_no_answer))
            }
            // Any vendorId other than 204 writes the company baseline.
            if(vendorId == 204)
                savedJobText = editText.text.toString()
            else
                savedCompanyText = editText.text.toString()
        }
        searchView.hideError()
        // Dismissing suggestions keeps the programmatic setText from leaving a suggestion list
        // open.
        searchView.dismissSuggestions()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_profile_save, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Every time this runs, the button is rebound and disabled; the text watcher turns it back
        // on after the next edit.
        menu.findItem(R.id.save)?.let {
            // The menu item's action view must be an AppCompatButton, or this cast throws.
            saveButton = it.actionView as AppCompatButton
            saveButton?.setBackgroundResource(R.color.transparent)
            saveButton?.setText(R.string.save)
            InstrumentationCallbacks.setOnClickListenerCalled(saveButton, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    saveChanges()
                }
            })
            setSaveButtonEnabled(false) // will be enabled when the user begins typing
        }
    }

    /**
     * Handles each field on its own and only if it changed. Non-blank text is saved and marked
     * pending; blank text deletes that essay and resets its status to 0.
     */
    private fun saveChanges() {
        AnalyticsTracker2.trackTap("_MyProfile_ProfileEdit_SelfWork_SaveBtnTapped")

        val newJob = requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()

        val newCompany = requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()

        if (newJob != savedJobText) {
            if (newJob.isNotBlank()) {
                // saveSummary gets trimmed text, but the baseline set below keeps the untrimmed
                // field text. The field then equals its baseline and saving stays off.
                editProfileViewModel.saveSummary(newJob.trim(), 204)
                showPendingBanner()
                jobStatus = 1
            } else {
                editProfileViewModel.deleteEssay(204)
                // A banner is hidden only if the other field does not also need it. Example: job
                // rejected (2) and company pending (1), with the job cleared, hides the rejection
                // banner and keeps the pending one.
                if (jobStatus == 2 && companyStatus != 2) requireView().findViewById<View>(ViewIds.banner)!!.visibility = View.GONE
                if (jobStatus == 1 && companyStatus != 1) requireView().findViewById<View>(ViewIds.pendingBanner)!!.visibility = View.GONE
                jobStatus = 0
            }
            requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!.hideError()
        }

        if (newCompany != savedCompanyText) {
            if (newCompany.isNotBlank()) {
                editProfileViewModel.saveSummary(newCompany.trim(), 157)
                showPendingBanner()
                companyStatus = 1
            } else {
                editProfileViewModel.deleteEssay(157)
                // Same rule as for the job, with the roles swapped.
                if (companyStatus == 2 && jobStatus != 2) requireView().findViewById<View>(ViewIds.banner)!!.visibility = View.GONE
                if (companyStatus == 1 && jobStatus != 1) requireView().findViewById<View>(ViewIds.pendingBanner)!!.visibility = View.GONE
                companyStatus = 0
            }
            requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!.hideError()
        }
        // After a save, the current texts become the baselines, and isClean false stops
        // onBackPressed from opening the dialog again.
        isClean = false
        savedJobText = newJob
        savedCompanyText = newCompany
        setSaveButtonEnabled(false)
        clearSearchFocus()
        hideKeyboard(requireView().findViewById<LinearLayout>(ViewIds.searchLayout)!!)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModelFactory is set before onCreate uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Up checks only for changed text, not isClean. It returns false when nothing changed, so the
     * default Up handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        android.R.id.home -> {
            val jobText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewJob)!!
                .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                .text.toString()
            val noChange = jobText == savedJobText

            val companyText = requireView().findViewById<MatchSearchView>(ViewIds.searchViewCompany)!!
                .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
                .text.toString()
            val noChangeCompany = companyText == savedCompanyText

            if (noChange && noChangeCompany) {
                false
            } else {
                confirmDiscard()
                true
            }
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The dialog only asks; discarding does not reset the fields.
     */
    private fun confirmDiscard() {
        val builder: AlertDialog.Builder? = AlertDialog.Builder(activity)
        builder?.setTitle("")
        builder?.setMessage(getString(R.string.discard_changes_text))?.setPositiveButton(R.string.discard, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                // Cleared before the activity's back press, so onBackPressed here then returns
                // false and the screen can close without a second dialog.
                isClean = false
                activity?.onBackPressed()
            }
        })?.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

        val discardConfirmDialog : AlertDialog? = builder?.create()

        discardConfirmDialog?.setCancelable(true)
        discardConfirmDialog?.show()
    }

    /**
     * The text color changes with the enabled state so a disabled button also looks disabled.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        saveButton?.let {
            it.isEnabled = enabled
            if (enabled) {
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
            } else {
                it.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_black_disabled))
            }
        }
    }

    /**
     * Any view attached to the window supplies the token needed to hide the soft keyboard.
     */
    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onPause() {
        // Ends the page view tracking started with trackPageView in onActivityCreated.
        AnalyticsTracker2.endPageView()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
