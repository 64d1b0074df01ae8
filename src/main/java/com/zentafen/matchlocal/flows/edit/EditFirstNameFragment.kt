/*
 * Lets the user edit their own first name, with the save button held in the options menu. On
 * creation it resets the activity-scoped view model and asks it to load the profile. Two LiveData
 * results then drive the screen: the profile fills the field and sets originalName as the
 * baseline, and the validation response adds a watcher that checks each edit against a regex and
 * length bounds. Saving sends the trimmed name to the view model and the stored users, then makes
 * it the new baseline. Back and home compare the trimmed text with that baseline and ask before
 * discarding.
 */
package com.zentafen.matchlocal.flows.edit

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.CurrentUser
// [out: Profile2] import com.zentafen.android.networklib.model.Profile2
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse
import com.zentafen.android.networklib.model.response.ProfileResponse
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.store.MatchStore
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import dagger.android.support.AndroidSupportInjection
import java.util.regex.Pattern
import javax.inject.Inject
import android.widget.LinearLayout
import com.zentafen.matchlocal.widget.MatchSearchView

class EditFirstNameFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance can outlive this
     * fragment, which is why onCreate calls reset before loadProfile.
     */
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var encryptedUserId: String
    private var saveButton: AppCompatButton? = null
    private lateinit var pattern: Pattern
    private lateinit var nameConstraints: FirstNameValidationResponse
    private var originalName = ""
    /**
     * Starts true, so the first back press always compares the text with originalName. A save or a
     * confirmed discard clears it, and the next edit sets it again.
     */
    private var hasChanges = true
    /**
     * Each of these looks the view up on every access through requireView, so reading one before
     * onCreateView returns a view, or after the view is destroyed, throws IllegalStateException.
     */
    private val searchViewName get() = requireView().findViewById<MatchSearchView>(R.id.searchViewName)!!
    private val nameLayout get() = requireView().findViewById<LinearLayout>(R.id.nameLayout)!!
    private val error get() = requireView().findViewById<TextView>(R.id.error)!!

    companion object {

        /**
         * Puts the id under the "ENCRYPTED_USER" key, which onCreate reads back.
         */
        fun newInstance(encryptedUserID: String): EditFirstNameFragment {
            val editFirstNameFragment = EditFirstNameFragment()
            val args = Bundle()
            args.putString("ENCRYPTED_USER", encryptedUserID)
            editFirstNameFragment.arguments = args
            return editFirstNameFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)

        // A missing argument becomes an empty id, which is still passed to loadProfile.
        encryptedUserId = arguments?.getString("ENCRYPTED_USER") ?: ""

        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)

        editProfileViewModel.reset()
        editProfileViewModel.loadProfile(encryptedUserId)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_firstname_question, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfName_Viewed")

        // Focuses the inner text field and raises the keyboard so the user can type at once.
        searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.requestFocus()
        showKeyboard()

        // Both observers use the fragment itself as lifecycle owner. Every profile result
        // overwrites the field and the baseline, and every validation result runs
        // onNameConstraintsChanged.
        editProfileViewModel.featureResult.observe(this, Observer<ProfileResponse> { t -> onProfileChanged(t) })
        editProfileViewModel.settingsResult.observe(this, Observer<FirstNameValidationResponse> { t -> onNameConstraintsChanged(t) })

        // A tap on the surrounding layout drops focus from the field and hides the keyboard.
        // setClickable makes sure the layout receives those taps.
        nameLayout.setOnClickListener {
            if (searchViewName.hasFocus()) {
                searchViewName.clearFocus()
            }
            hideKeyboard(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)
        }
        nameLayout.setClickable(true)

        // Hide the keyboard and close the current field when the done action is pressed
        searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setOnEditorActionListener(TextView.OnEditorActionListener { view : TextView?, actionId : Int, _: KeyEvent? ->
            when (actionId) {
                // Returning false for the done action leaves it unconsumed, so the system still
                // handles it after focus and keyboard are cleared. Every other action returns true
                // and is consumed here.
                EditorInfo.IME_ACTION_DONE -> {
                    searchViewName.clearFocus()
                    hideKeyboard(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)
                    return@OnEditorActionListener false
                }

                else -> return@OnEditorActionListener true
            }
        })

    }

    /**
     * The watcher reads the pattern and nameConstraints fields when each edit happens, not when it
     * is added, so a later constraints result also changes the rules that earlier watchers apply.
     */
    private fun onNameConstraintsChanged(firstNameRespond: FirstNameValidationResponse) {
        this.nameConstraints = firstNameRespond
        pattern = Pattern.compile(nameConstraints.characterAllowedRegex)

        searchViewName.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Checks the trimmed text. For example, with minLength 2 and maxLength 20, "  Al "
                // trims to "Al" and passes both bounds. If "Al" also equals originalName, no error
                // shows but save stays disabled.
                val name = editable.toString().trim()
                val patternCheck = pattern.matcher(name).matches()
                val minLengthCheck = nameConstraints.minLength!! <= name.length
                val maxLengthCheck = nameConstraints.maxLength!! >= name.length
                val isValid = patternCheck && minLengthCheck && maxLengthCheck
                // Any edit turns the back-press comparison on again after a save or discard turned
                // it off.
                hasChanges = true
                setSaveButtonEnabled(isValid && name != originalName)
                if (isValid) {
                    searchViewName.hideError()
                } else if (!minLengthCheck || !maxLengthCheck) {
                    error.text = resources.getString(R.string.edit_profile_firstname_length_error, nameConstraints.minLength, nameConstraints.maxLength)
                    searchViewName.showError()
                } else {

                    error.text = resources.getString(R.string.edit_profile_firstname_valid_error)
                    searchViewName.showError()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun onProfileChanged(profileResponse: ProfileResponse) {
        // The cached MatchStore profile wins over the response.
        val cached: CurrentUser? = MatchStore.getProfile()
        // A non-null cached user is used even when its firstName is null, and setText(null) then
        // leaves the field empty.
        val firstName: String? = if (cached != null) cached.firstName else profileResponse.profile?.matchData?.basics?.firstName
        searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setText(firstName)
        // Puts the cursor at the end of the loaded name.
        searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.setSelection(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.getText().length)
        // originalName keeps the trimmed text, and the watcher, back and home checks compare
        // trimmed text against it.
        originalName = searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.getText().toString().trim()

        // The loaded name replaces whatever text the watcher had flagged, so any shown error is
        // cleared.
        searchViewName.hideError()
        searchViewName.refreshDrawableState()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_profile_save, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val menuItem = menu.findItem(R.id.save)
        if (menuItem != null) {
            // The save item's action view must be an AppCompatButton, because the cast throws for
            // any other type or for null.
            val saveMenuItem = menuItem.actionView as AppCompatButton
            saveButton = saveMenuItem
            if (saveButton != null) {

                saveButton!!.setBackgroundResource(R.color.transparent)
                saveButton!!.setText(R.string.save)
                saveButton!!.setOnClickListener { saveName() }
                // Every menu preparation disables the button. Only the watcher turns it on again,
                // after a valid edit that differs from originalName.
                setSaveButtonEnabled(false)
            }
        }
    }

    /**
     * Returns true to consume the back press only while the trimmed text differs from
     * originalName. If originalName is "Ann" and the field holds "Ann ", the check passes and back
     * goes ahead.
     */
    override fun onBackPressed(): Boolean {
        if (hasChanges) {
            val name = searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.getText().toString().trim()
            if (name != originalName) {
                showDiscardDialog()
                return true
            }
        }
        return false
    }

    /**
     * Unlike back, home ignores hasChanges and always compares. It returns false when nothing
     * changed, so the activity handles home, and true once the dialog is shown.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val name = searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.getText().toString().trim()
                if (name != originalName) {
                    showDiscardDialog()
                } else {
                    hideKeyboard(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)
                    return false
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun showDiscardDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("")
        builder.setMessage(getString(R.string.discard_changes_text))
        builder.setPositiveButton(R.string.discard) { dialog, position ->
            dialog.dismiss()
            // Cleared before activity?.onBackPressed() so that this fragment's onBackPressed
            // returns false instead of opening the dialog again.
            hasChanges = false
            hideKeyboard(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)
            activity?.onBackPressed()
        }
        builder.setNegativeButton(R.string.cancel, CancelClickListener)

        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Has no state, so one object serves as the cancel handler for every dialog. It only dismisses
     * the dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * Does not validate the text again. It relies on the save button being enabled only for valid
     * text that differs from originalName.
     */
    private fun saveName() {
        AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfName_SaveBtnTapped")

        // The trimmed text is sent and stored, matching what originalName holds below.
        val trimmedName = searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.getText().toString().trim()
        editProfileViewModel.updateName(trimmedName)

        // Update MatchStore profile
        val currentProfile = MatchStore.getProfile()
        if (currentProfile != null) {
            currentProfile.firstName = trimmedName
            MatchStore.saveCurrentUser(currentProfile)
        }

        // Update MatchStore current user
        val currentUser: CurrentUser? = MatchStore.getCurrentUser()
        if (currentUser != null) {
            currentUser.firstName = trimmedName
            MatchStore.saveCurrentUser(currentUser)
        }

        // hasChanges is set back to true by the text watcher on the next edit.
        hasChanges = false
        hideKeyboard(searchViewName.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)
        originalName = trimmedName
        setSaveButtonEnabled(false)
    }

    /**
     * Does nothing while saveButton is null, which it is until onPrepareOptionsMenu binds it.
     * Enabled and disabled states also get different text colours.
     */
    private fun setSaveButtonEnabled(isEnabled: Boolean) {

        if (saveButton != null) {
            saveButton!!.setEnabled(isEnabled)
            if (isEnabled)
                saveButton!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
            else
                saveButton!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_black_disabled))
        }

    }

    /**
     * Setting focusable to false drops focus from the field. Setting focusable in touch mode to
     * true makes the field focusable again, so a touch gives it focus once more.
     */
    private fun hideKeyboard(text : EditText) {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(text.getWindowToken(), 0)
        text.setFocusable(false)
        text.setFocusableInTouchMode(true)
    }

    private fun showKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before onCreate
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        // Pairs with the trackPageView call in onActivityCreated.
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
