/*
 * Lets the user set their own gender from two options (1 and 2) and saves it through saveGender
 * when they leave the screen. The arguments supply the user id, and the profile and edit view
 * models come from the activity. Each profile value from the observer sets the header and builds
 * the adapter with the stored gender id checked. Back and home both call saveSelection, which
 * compares the checked option with that id. setupAdapter has to run before saveSelection.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView

class SelfGenderFragment : BaseFragment(), BackPressHandler {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var profileViewModel: ProfileViewModel

    private val TAG = SelfGenderFragment::class.java.simpleName

    private lateinit var encryptedUserID: String
    private var selectedValue = ""
    private lateinit var questionAdapter: GenderAdapter
    private lateinit var profile: Profile
    /**
     * requireView throws when there is no view, so this is valid only while the view exists; it is
     * looked up again on every access.
     */
    private val questionsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.questionsRecyclerView)!!

    companion object{
        /**
         * The id goes under "ENCRYPTED_USER"; if it is absent, onCreate falls back to an empty
         * string.
         */
        fun newInstance(encryptedUserID: String): SelfGenderFragment {
            val myFragment = SelfGenderFragment()

            val args = Bundle()
            args.putString("ENCRYPTED_USER", encryptedUserID)
            myFragment.arguments = args

            return myFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        encryptedUserID = arguments?.getString("ENCRYPTED_USER") ?: ""
        // Scoped to the activity, so the same instances are shared with the host.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_edit_profile_single_choice,container,false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AnalyticsTracker.trackPageView("_MyProfile_ProfileEdit_SelfGender_Viewed")

        // Each profile value replaces the adapter, which drops unsaved checks; the cast requires a
        // QuestionAnswerActivity host.
        profileViewModel.profileLiveData.observe(this, Observer { profile->
            this.profile = profile
            (activity as QuestionAnswerActivity).setHeaderText(context?.getString(R.string.edit_profile_gender_question) ?: "")
            setupAdapter()
        })
    }

    private fun setupAdapter() {
        questionsRecyclerView.setHasFixedSize(true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)
        val male = context?.getString(R.string.edit_profile_gender_male) ?: ""
        val female = context?.getString(R.string.edit_profile_gender_female) ?: ""
        // The numeric gender id is turned into a string; a missing gender gives "0", so neither
        // option is checked, and an id of 1 checks the male option.
        selectedValue = profile.fullProfile?.gender?.id?.toString() ?: "0"
        // The option ids 1 and 2 are matched by their string form against selectedValue.
        val genderChoices = listOf(GenderAdapter.GenderOption(1, male, selectedValue == "1"),
                GenderAdapter.GenderOption(2, female, selectedValue == "2"))

        questionAdapter = GenderAdapter(requireContext(), genderChoices)
        questionsRecyclerView.adapter = questionAdapter
    }

    override fun onBackPressed(): Boolean {
        // Saves first, then returns false in every case.
        saveSelection()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation saves exactly as back does.
                saveSelection()
                return false}
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveSelection() {
        // The first checked option decides the save; for example, with "2" stored and option 1
        // checked, this calls saveGender(id, "1"); if nothing is checked, no call is made.
        questionAdapter.items.forEach { option ->
            if (option.isChecked) {
                //only update when the selection differs from the stored value
                if (option.id.toString() != selectedValue) {
                    editProfileViewModel.saveGender(encryptedUserID, option.id.toString())
                    // This return exits saveSelection entirely, so saveGender runs at most once
                    // per call.
                    return
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so viewModelFactory is ready for onCreate.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Clears the page-view value set in onActivityCreated.
        AnalyticsTracker.removePageViewConstant()
        super.onPause()
    }
}
