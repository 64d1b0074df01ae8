/*
 * Lets the user change their profile hometown through a typeahead region search. The field is
 * pre-filled from the shared profile in onViewCreated, and every later text change asks
 * EditProfileViewModel for matching regions. Results come back through the observer set in
 * onActivityCreated and go to onRegionSearchResult, which builds display names and rebinds the
 * dropdown. A dropdown tap, the Done key or clearing the text updates selectedItem. Leaving
 * through back or the home button saves that item's id as hometownCityCode, but only when the
 * field text differs from what was first shown.
 */
package com.zentafen.matchlocal.flows.edit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.search.RegionSearchResults
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ChoiceItem
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class HometownEditFragment : BaseFragment(), BackPressHandler {

  /**
   * Set by AndroidSupportInjection in onAttach, before onCreate uses it to fetch both view models.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Both view models are obtained with the activity as scope, so they are shared with other
   * fragments of the same activity rather than owned by this one.
   */
  private lateinit var editProfileViewModel: EditProfileViewModel
  private lateinit var profileViewModel: ProfileViewModel
  /**
   * Read from the "ENCRYPTED_USER" argument written by newInstance; it becomes "" when the
   * argument is absent.
   */
  private lateinit var encryptedUserID: String
  private lateinit var currentUser: CurrentUser
  /**
   * Region whose id saveChanges sends; when the field is emptied it is null, so a null city code
   * is saved.
   */
  private var selectedItem: ChoiceItem? = null
  /**
   * Field text right after prefill; onBackPressed and the home button save only if the current
   * text differs from it.
   */
  private var previousText: String = ""
  /**
   * The same list instance is handed to every RegionDropdownAdapter, so it is cleared and refilled
   * in place and positions match dropdown rows.
   */
  private val regionResults = arrayListOf<ChoiceItem>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view: View? = inflater.inflate(R.layout.fragment_region_question, container, false)
    // Pans the window instead of resizing it when the keyboard opens.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing code becomes -1 in the seeded ChoiceItem below.
    val cityCode = profileViewModel.profile.value?.hometownCityCode
    profileViewModel.profile.value?.let { prof ->
      prof.hometownLocation?.let { city ->
        if (city.isNotEmpty()) {
          // This setText runs before the TextWatcher is attached, so it starts no search;
          // searchRegions is called explicitly below to fill the dropdown for the existing city.
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setText(city)
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setNormalState()
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.disableUnderline()
          selectedItem = ChoiceItem(city, cityCode ?: -1, true)
          editProfileViewModel.searchRegions(city)
        } else {
          // An empty hometown shows a placeholder string, which then becomes previousText, so
          // leaving without typing saves nothing.
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setText(getString(R.string.profile_edit_no_answer))
        }
      }
    }
    requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.apply {
      previousText = text.toString()
    }

    requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.addTextChangeListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun afterTextChanged(s: Editable?) {
        // Any edit clears a previous "no results" error state.
        if (requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<TextView>(ViewIds.error)!!.visibility == View.VISIBLE) {
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setNormalState()
        }
        // An empty field clears the selection and closes the dropdown instead of searching; a
        // non-empty edit only searches and leaves selectedItem as it was until a result is chosen.
        if (s.isNullOrEmpty()) {
          selectRegion(null)
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.dismissDropDown()
        } else {
          editProfileViewModel.searchRegions(s.toString())
        }
      }
    })
    requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setFocusChangeListener(object : MatchSearchView.FocusChangeListener {
      override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Regaining focus reopens the dropdown for existing text, and losing focus hides the
        // keyboard.
        if (hasFocus) {
          requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text?.let {
            if (it.isNotEmpty()) {
              requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.showDropDown()
            }
          }
        } else {
          hideSoftInput(requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!)
        }
      }
    })
    // Tapping outside the search view clears its focus, which hides the keyboard through the focus
    // listener above.
    requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!.setOnClickListener {
      requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.apply {
        if (hasFocus()) {
          clearFocus()
        }
      }
    }
    requireView().findViewById<RelativeLayout>(ViewIds.searchLayout)!!.isClickable = true
    // Done takes the first result when there is one and the field is not empty; other IME actions
    // return true and are consumed here.
    requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == IME_ACTION_DONE) {
        if (regionResults.size > 0) {
          if (requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.let { text ->
              return@let text.isNotEmpty()
            }) {
            selectRegion(regionResults[0])
            // This setText fires afterTextChanged, which starts a new search for the chosen name.
            requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setText(regionResults[0].name)
          }
        }
        requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.clearFocus()
        // Returning false for Done lets the default IME handling run after focus is cleared.
        return@setOnEditorActionListener false
      }
      return@setOnEditorActionListener true
    }
  }

  override fun onBackPressed(): Boolean {
    // Compares text, not the selection, so choosing a region whose name equals the starting text
    // saves nothing.
    if (requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString() != previousText) {
      saveChanges()
    }
    return false
  }

  @SuppressLint("RestrictedApi")
  fun onRegionSearchResult(regionSearchResult: RegionSearchResults) {
    regionResults.clear()
    regionSearchResult.regionSearchHits.regionResults.forEach {
      val data = it.data
      // An item is marked selected when its id matches the current selection, e.g. the city seeded
      // in onViewCreated.
      val isSelected = selectedItem != null && data.id == selectedItem!!.id
      val id = data.id
      val city = data.cityName
      val state = data.stateName
      val country = data.countryName
      val metro = data.metroName
      // Most specific available combination of the region's name parts
      val dispName = when {
        // For example, city "Springfield", state blank and metro "Metro Area" gives "Springfield,
        // Metro Area"; with nothing but a blank city and state the entry still gets added with an
        // empty name.
        !city.isNullOrBlank() && !state.isNullOrBlank() && !country.isNullOrBlank() -> String.format("%s, %s, %s", city, state, country)
        !city.isNullOrBlank() && !metro.isNullOrBlank() -> String.format("%s, %s", city, metro)
        !city.isNullOrBlank() && !country.isNullOrBlank() -> String.format("%s, %s", city, country)
        !city.isNullOrBlank() -> city
        !state.isNullOrBlank() -> state
        else -> String()
      }
      regionResults.add(ChoiceItem(dispName, id, isSelected))
    }

    // No results with text typed means no match, so the error state is shown; no results on an
    // empty field stays normal.
    if (regionResults.isEmpty()) {
      if (requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.let { text ->
          return@let text.isNotEmpty()
        }) {
        requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setErrorState()
        requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.dismissDropDown()
      } else {
        requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setNormalState()
      }
    } else {
      requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.setNormalState()
    }
    requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!?.let { typeahead ->
      typeahead.threshold = 0
      typeahead.setAdapter(RegionDropdownAdapter(context, R.layout.onboarding_search_spinner_dropdown, regionResults))
      // Rows map to regionResults by position, so the tap selects the matching item;
      // setSelection(0) puts the cursor at the start of the text.
      typeahead.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        selectRegion(regionResults[position])
        typeahead.clearFocus()
        typeahead.setSelection(0)
      }
    }
  }

  private fun selectRegion(item: ChoiceItem?) {
    selectedItem = item
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar home button saves under the same rule as back and returns false, so the event
      // is not marked as handled here.
      android.R.id.home -> {
        if (requireView().findViewById<MatchSearchView>(ViewIds.regionSearchView)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString() != previousText) {
          saveChanges()
        }
        false
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun saveChanges() {
    // Writes only the region id under the "hometownCityCode" key; the display name is not sent.
    editProfileViewModel.saveProfileField(encryptedUserID, "hometownCityCode", selectedItem?.id)
  }

  private fun hideSoftInput(view: View) {
    // The keyboard is hidden for the window that owns the passed view.
    val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
  }

  companion object Factory {
    private val TAG: String = HometownEditFragment::class.java.simpleName
    /**
     * The id is stored under "ENCRYPTED_USER", the key onCreate reads back.
     */
    fun newInstance(encryptedUserID: String): HometownEditFragment {
      val fragment = HometownEditFragment()
      val arg = Bundle()
      arg.putString("ENCRYPTED_USER", encryptedUserID)
      fragment.arguments = arg
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed for onOptionsItemSelected to receive the home button.
    setHasOptionsMenu(true)
    encryptedUserID = arguments?.getString("ENCRYPTED_USER")
        ?: ""
    profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
    editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfHometown_Viewed")
    // Observers use the fragment as lifecycle owner; each region result arrives through
    // onRegionSearchResult.
    editProfileViewModel.currentUser.observe(this@HometownEditFragment, Observer { user -> currentUser = user })
    editProfileViewModel.regionSearchResults().observe(this@HometownEditFragment, Observer { result ->
      Logger.d(TAG, "regionSearchResult data received: $result")
      onRegionSearchResult(result)
    })
    editProfileViewModel.editProfileUpdate.observe(this@HometownEditFragment, Observer { })
    // Asks for the current user again so the currentUser observer above receives it.
    editProfileViewModel.refreshCurrentUser()
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so viewModelFactory is set before onCreate runs.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onPause() {
    AnalyticsTracker2.removePageViewConstant()
    super.onPause()
  }
}
