/*
 * Edits one profile essay, the one with type 38, through a shared EditProfileViewModel, and shows
 * whether it is pending approval or was rejected. onCreate gets the view models, onActivityCreated
 * prepares the field and then observes editProfileResult to load the essay text and choose a
 * banner. Each keystroke runs the text watcher, which updates the counter, font and validation,
 * and validation decides whether Save is enabled. Save sends the trimmed text with saveSummary.
 * Back and Up compare the field with originalText and offer a discard dialog when the two differ.
 */
package com.zentafen.matchlocal.flows.edit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Essay
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.InputUtils
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.edit.photos.URLActivity
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import java.util.regex.Pattern
import javax.inject.Inject

class EssayEditFragment : BaseFragment(), BackPressHandler {

  /**
   * Set by injection in onAttach, which runs before onCreate reads it.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private lateinit var profileViewModel: ProfileViewModel
  private lateinit var editProfileViewModel: EditProfileViewModel
  private lateinit var encryptedUserId: String
  private lateinit var pattern: Pattern

  private var saveButton: AppCompatButton? = null

  /**
   * Baseline for change detection, set from the loaded essay and again after each save. Back, Up
   * and the Save button all compare the field against it.
   */
  private var originalText = ""

  /**
   * Cleared after a save or a confirmed discard, so the next back press is not intercepted.
   * onOptionsItemSelected does not read it.
   */
  private var checkForChanges = true


  companion object {
    private const val ENCRYPTED_USER = "ENCRYPTED_USER"

    fun newInstance(encryptedUserID: String): EssayEditFragment {
      return EssayEditFragment().apply {
        arguments = Bundle().apply {
          putString(ENCRYPTED_USER, encryptedUserID)
        }
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    // A missing argument becomes an empty string rather than a crash.
    encryptedUserId = arguments?.getString(ENCRYPTED_USER) ?: ""
    // matches() needs the whole text to be made of characters other than {, <, > and }, so a
    // single such character makes the essay invalid.
    pattern = Pattern.compile("[^{<>}]+")
    // Both view models are scoped to the activity, so other fragments in the same activity get the
    // same instances.
    profileViewModel =
      ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
    editProfileViewModel =
      ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_summary_question, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfSummary_Viewed")
    setupEssayField()
    showKeyboard()
    // setText fires the text watcher and validation. originalText is assigned only afterwards, so
    // the loaded text becomes the baseline for later comparisons.
    editProfileViewModel.editProfileResult.observe(this, Observer { editProfileResponse ->
      val essaysForBasics = EssayStatusHelper.getEssaysForBasics(editProfileResponse)
      essaysForBasics?.let { essays ->
        EssayStatusHelper.findEssayByType(essays, 38)?.let { essay ->
          requireView().essayEditText.setText(essay.getPendingOrApprovedText())
          requireView().essayEditText.setSelection(requireView().essayEditText.text.length)
          updateApprovalBanner(essay)
          originalText = requireView().essayEditText.text.toString()
        }
      }
    })
  }

  /**
   * An essay that is neither pending nor rejected leaves both banners as they are.
   */
  private fun updateApprovalBanner(essay: Essay) {
    when {
      essay.isApprovalPending() -> showPendingBanner()
      essay.isApprovalRejected() -> showRejectedBanner()
    }
  }

  /**
   * Each banner hides the other first, so at most one of them is visible. The analytics event is
   * logged only when the banner goes from GONE to VISIBLE, so repeated calls are not counted
   * twice.
   */
  private fun showPendingBanner() {
    requireView().banner.visibility = View.GONE
    requireView().pendingMessage.text = EssayStatusHelper.buildPendingApprovalMessage(requireContext())
    if(requireView().pendingBanner.visibility == View.GONE) {
      AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_Nested_PendingApprovalBanner_Displayed")
    }
    requireView().pendingBanner.visibility = View.VISIBLE
  }

  private fun showRejectedBanner() {
    requireView().pendingBanner.visibility = View.GONE
    requireView().errorMessage.text = EssayStatusHelper.buildRejectionMessage(requireContext())
    requireView().guideline.setOnClickListener {
      val intent = Intent(requireContext(), URLActivity::class.java)
      // Passes the string resource id, not the resolved text, under the extra key
      // "KEY_URL_RES_ID".
      intent.putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
      startActivity(intent)
    }
    if(requireView().banner.visibility == View.GONE) {
      AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_Nested_RejectionBanner_Displayed")
    }
    requireView().banner.visibility = View.VISIBLE
  }

  /**
   * Returning true consumes the back press and leaves the screen open while the discard dialog is
   * shown. Returning false lets the caller continue with normal back handling.
   */
  override fun onBackPressed(): Boolean {
    if (checkForChanges) {
      if (requireView().essayEditText.text.toString() != originalText) {
        showDiscardDialog()
        return true
      }
    }
    return false
  }

  private fun setupEssayField() {
    requireView().essayEditText.addTextChangedListener(textWatcher)
    requireView().essayEditText.imeOptions = EditorInfo.IME_ACTION_DONE
    // setRawInputType changes only the input type reported to the keyboard, so the Done action is
    // offered without changing how the view itself lays out its text.
    requireView().essayEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
    updateTypeface(requireView().essayEditText.text)
    requireView().essayEditText.requestFocus()
    // Tapping the surrounding layout drops focus and hides the keyboard. isClickable is set so
    // that the layout receives those taps.
    requireView().summaryLayout.setOnClickListener {
      if (requireView().essayEditText.hasFocus()) {
        requireView().essayEditText.clearFocus()
      }
      hideKeyboard(requireView().essayEditText)
    }
    requireView().summaryLayout.isClickable = true
    // "Done" only clears focus and is reported as unhandled; every other action is consumed.
    requireView().essayEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        requireView().essayEditText.clearFocus()
        return@OnEditorActionListener false
      }
      return@OnEditorActionListener true
    })
  }

  private val textWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                   after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                               count: Int) {
      // Counter text is written only up to 4000 characters. Past that limit it keeps showing the
      // last value written.
      InputUtils.controlCounter(context,
          requireView().findViewById(R.id.essayEditText))
      val characterCount = s.toString()
      if (characterCount.length <= 4000) {
        requireView().findViewById<TextView>(R.id.counter)!!.text =
            String.format(this@EssayEditFragment.getString(R.string.main_essay_count), characterCount.length)
      }
      // The text is passed in so the font can be chosen from the new content before validation
      // reads the field again.
      updateTypeface(characterCount)
      updateValidation()
    }

  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, as the dagger-android support API expects, so
    // viewModelFactory is ready before onCreate.
    dagger.android.support.AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_edit_profile_save, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Up behaves like back: if the text differs from originalText it shows the dialog and
      // consumes the event. Otherwise it hides the keyboard and returns false, so other handlers
      // can navigate.
      android.R.id.home -> {
        if (requireView().essayEditText.text.toString() != originalText) {
          showDiscardDialog()
          return true
        }
        hideKeyboard(requireView().essayEditText)
        return false
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    val item = menu.findItem(R.id.save)
    item?.let {
      // The Save menu item's action view is cast to AppCompatButton and kept in saveButton. Until
      // this runs, setSaveEnabled does nothing.
      val actionView = item.actionView as AppCompatButton
      saveButton = actionView
      saveButton?.apply {
        setBackgroundResource(R.color.transparent)
        setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
        setText(R.string.save)
        setOnClickListener {
          submitEssay()
        }
      }
      updateValidation()
      // Runs after updateValidation, so Save starts disabled even when the current text is valid.
      // It is enabled again by the next text change.
      setSaveEnabled(false)
    }
  }

  private fun submitEssay() {
    AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfSummary_SaveBtnTapped")
    val charCount = requireView().essayEditText.text.toString().trim().length
    // Uses the trimmed length. For example, 150 characters plus surrounding spaces passes, while "
    // " has a trimmed length of 0 and fails.
    if (140 > charCount || 4000 < charCount) {
      // Out-of-range, non-empty text is replaced by its trimmed form with the cursor at the end,
      // and nothing is saved. The setText re-runs validation, so a second tap on "   " (now empty)
      // saves an empty essay.
      if (requireView().essayEditText.text.isNotEmpty()) {
        requireView().findViewById<EditText>(R.id.essayEditText)!!
            .setText(requireView().essayEditText.text.toString().trim())
        requireView().findViewById<EditText>(R.id.essayEditText)!!
            .setSelection(requireView().essayEditText.text.length)
        return
      }
    }
    // The view model receives the trimmed text, while originalText below keeps the field exactly
    // as shown.
    editProfileViewModel.saveSummary(requireView().essayEditText.text.toString().trim(), 38)
    checkForChanges = false
    originalText = requireView().essayEditText.text.toString()
    // A non-empty save shows the pending banner at once. An empty save hides both banners.
    if (requireView().essayEditText.text.isNotEmpty()) {
      showPendingBanner()
    } else {
      requireView().pendingBanner.visibility = View.GONE
      requireView().banner.visibility = View.GONE
    }
    setSaveEnabled(false)
    hideKeyboard(requireView().essayEditText)
  }

  private fun showDiscardDialog() {
    // Discard turns off change checking and then replays the activity's back press. If that press
    // reaches onBackPressed here, it returns false and the screen closes.
    val builder = AlertDialog.Builder(activity)
    builder.setTitle("")
    builder.setMessage(getString(R.string.discard_changes_text))
    builder.setPositiveButton(R.string.discard) { dialog, _ ->
      dialog.dismiss()
      checkForChanges = false
      hideKeyboard(requireView().essayEditText)
      activity?.onBackPressed()
    }
    builder.setNegativeButton(R.string.cancel) { dialog, _ ->
      dialog.dismiss()
    }
    val alertDialog = builder.create()
    alertDialog.setCancelable(true)
    alertDialog.show()
  }

  /**
   * The field is valid when it is empty, or when it has 140 to 4000 characters and passes the
   * pattern. For example, 200 plain characters are valid, while 100 characters, or 200 that
   * include "<", turn the title, divider and counter red and show the error. Save is enabled only
   * when the text is valid and also differs from originalText.
   */
  private fun updateValidation() {
    val isLengthValid =
      requireView().essayEditText.text.length in 140..4000
    val isInputMatched = pattern.matcher(requireView().essayEditText.text).matches()
    val isFieldEmpty = requireView().essayEditText.text.isEmpty()
    val isValid = isFieldEmpty || (isLengthValid && isInputMatched)
    val hasChanged = requireView().essayEditText.text.toString() != originalText
    if (isValid) {
      requireView().findViewById<TextView>(R.id.essayTitle)!!.setTextColor(
          ContextCompat.getColor(requireContext(), R.color.selector_color_blue))
      requireView().findViewById<View>(R.id.divider)!!.background.setTint(
          ContextCompat.getColor(requireContext(), R.color.selector_color_blue))
      // An empty field is valid but shows a grey counter instead of blue.
      val counterColor = if (isFieldEmpty) {
        ContextCompat.getColor(requireContext(), R.color.obsolete_dm_black_35_percent)
      } else {
        ContextCompat.getColor(requireContext(), R.color.selector_color_blue)
      }

      requireView().findViewById<TextView>(R.id.counter)!!.setTextColor(counterColor)
      requireView().findViewById<TextView>(R.id.summaryErrorMessage)!!.visibility =
          View.GONE
    } else {
      requireView().findViewById<TextView>(R.id.essayTitle)!!.setTextColor(
          ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
      requireView().findViewById<View>(R.id.divider)!!.background.setTint(
          ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
      requireView().findViewById<TextView>(R.id.counter)!!.setTextColor(
          ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
      requireView().findViewById<TextView>(R.id.summaryErrorMessage)!!.visibility =
          View.VISIBLE
    }
    setSaveEnabled(isValid && hasChanged)
  }

  private fun updateTypeface(characterCount: CharSequence) {
    // An empty field uses the italic font and any text uses the regular one.
    val fontId = if (characterCount.isEmpty()) R.font.m45regular_italic else R.font.m45regular
    val typeface = ResourcesCompat.getFont(requireContext(), fontId)
    requireView().essayEditText.typeface = typeface
  }

  private fun setSaveEnabled(enabled: Boolean) {
    // Disabled Save keeps a grey label, and enabled Save goes back to blue.
    saveButton?.isEnabled = enabled
    if (enabled) {
      saveButton?.setTextColor(
          ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
    } else {
      saveButton?.setTextColor(ContextCompat.getColor(requireContext(),
          R.color.style_guide_black_disabled))
    }
  }

  private fun hideKeyboard(editText: EditText) {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(editText.windowToken, 0)
    // Setting focusable-in-touch-mode to true also makes the view focusable again. The net effect
    // is that focus is dropped while a later tap can still refocus the field.
    editText.isFocusable = false
    editText.isFocusableInTouchMode = true
  }

  private fun showKeyboard() {
    val inputMethodManager =
      requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED asks for the keyboard to open as soon as the screen is set up, because the field
    // was given focus in setupEssayField.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
  }

  override fun onDestroy() {
    AnalyticsTracker2.removePageViewConstant()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}

// The screen's views, looked up in its layout.
private val View.essayEditText get() = findViewById<EditText>(R.id.essayEditText)!!
/**
 * Each getter calls findViewById again on every access, and the !! throws if the id is not present
 * in the view.
 */
private val View.banner get() = findViewById<View>(R.id.banner)!!
private val View.pendingBanner get() = findViewById<View>(R.id.pendingBanner)!!
private val View.pendingMessage get() = findViewById<TextView>(R.id.pendingMessage)!!
private val View.errorMessage get() = findViewById<TextView>(R.id.errorMessage)!!
private val View.guideline get() = findViewById<View>(R.id.guideline)!!
private val View.summaryLayout get() = findViewById<View>(R.id.summaryLayout)!!
