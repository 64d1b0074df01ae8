/*
 * Shows the seeking-preferences edit screen: a headline naming the gender the user seeks, and a
 * list of preference questions grouped under subsection headers. Two activity-scoped view models
 * feed it. One supplies the profile for the headline. The other supplies the edit-profile
 * response, whose SEEK section extractSeekItems and buildItems flatten into header and question
 * rows for EditSeekAdapter. Tapping a question logs an analytics action and opens
 * EditSeekAnswersActivity for that question's formKey. The fragment must be built through
 * newInstance, because onCreate requires the user ID argument, and injection in onAttach must
 * finish before onCreate asks for the view models.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.android.support.AndroidSupportInjection
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.EditProfileSection
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.SubSection
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BaseFragment2
import com.zentafen.matchlocal.flows.edit.seek.EditSeekAnswersActivity
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel as ProfileG4ViewModel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 *
 */
class SeekEditFragment : BaseFragment2() {


    /**
     * Set once in onCreate from the arguments and passed unchanged to the answers screen.
     */
    private lateinit var encryptedUserID: String

    private lateinit var profileViewModel: ProfileG4ViewModel
    private lateinit var adapter: EditSeekAdapter
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both views are looked up on every access and only work while the view exists; requireView
     * throws before onCreateView returns or after the view is destroyed.
     */
    private val headline get() = requireView().findViewById<TextView>(R.id.headline)!!
    private val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    private lateinit var editProfileViewModel: EditProfileViewModel

    override fun onAttach(context: Context) {
        // Injects viewModelFactory before super.onAttach, so it is ready when onCreate builds the
        // view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without the ENCRYPTED_USER argument that newInstance
        // sets.
        encryptedUserID = arguments?.getString(ENCRYPTED_USER)!!

        // Both view models are scoped to the activity, so every fragment in it that asks for the
        // same class gets the same instance and its data.
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(EditProfileViewModel::class.java)

        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ProfileG4ViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_advanced_seek_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view; it stays empty until editProfileResult delivers a
        // value.
        adapter = EditSeekAdapter(requireContext())
        adapter.listener = (object : EditSeekAdapter.ItemSelectListener {
            override fun onItemSelected(item: EditListItem) {
                // Header rows carry no question, so tapping them does nothing.
                val question = item.question ?: return
                trackSeekTapped(question.formKey ?: "")
                // The page-view state set in onVisibilityChanged is cleared before the answers
                // screen opens.
                AnalyticsTracker2.removePageViewConstantNoBack()
                // A null title or formKey is sent as "". The title is the subsection title that
                // buildItems copied onto the question item.
                EditSeekAnswersActivity.start(requireContext(), encryptedUserID, item.title ?: "", question.formKey ?: "")
            }
        })


        // Observers here use viewLifecycleOwner, so they stop when the view is destroyed and
        // register again when it is recreated. A LiveData that already holds a value delivers it
        // as soon as the observer registers.
        profileViewModel.profileLiveData.observe(viewLifecycleOwner,
            androidx.lifecycle.Observer { profile: Profile ->

                val seekGenderId = profile.fullProfile?.profileDetail?.seekingGender?.toString()

                // Only a seekingGender of 1 selects the men text; any other value, including a
                // missing profile detail, selects the women text.
                val genderValue = if (seekGenderId == "1") {
                    getString(R.string.edit_profile_seeking_men)
                } else {
                    getString(R.string.edit_profile_seeking_women)
                }

                headline.text = getString(R.string.seeking_advance_title, genderValue)

            })


        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Each new result rebuilds the full item list and replaces the adapter contents.
        editProfileViewModel
            .editProfileResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer { result -> adapter.items = extractSeekItems(result) })
    }

    /**
     * Sends one tap event for each formKey listed here; keys without a branch, such as seekAge and
     * seekPolitic, send nothing.
     */
    private fun trackSeekTapped(formKey: String) {
        when (formKey) {
            "seekHaveKids" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekHaveKids_Tapped")
            "seekHavePet" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekPets_Tapped")
            "seekWantKids" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekWantKids_Tapped")
            "seekSmoke" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekSmoke_Tapped")
            "seekMarital" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekMarital_Tapped")
            "seekEthnicity" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekEthnic_Tapped")
            "seekExercise" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekExercise_Tapped")
            "seekDrink" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekDrink_Tapped")
            "seekLanguage" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekLanguages_Tapped")
            "seekBodyType" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekBodyType_Tapped")
            "seekEducation" ->  AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekEduLevel_Tapped")
            "seekReligion" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekFaith_Tapped")
            "heightSeek" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekHeight_Tapped")
        }
    }

    companion object {
        private const val ENCRYPTED_USER = "ENCRYPTED_USER"
        /**
         * Stores the user ID under the key that onCreate reads back.
         */
        fun newInstance(encryptedUserID: String): SeekEditFragment {
            val fragment = SeekEditFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(ENCRYPTED_USER, encryptedUserID)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        editProfileViewModel.editProfileResult?.let {

        }
    }


    /**
     * The return inside forEach exits this method, because forEach is inline, so only the first
     * SEEK section is used. A null sections list, or no SEEK section at all, gives an empty list.
     */
    private fun extractSeekItems(response: EditProfileResponse): List<EditListItem> {

        response.sections?.forEach {
            if (it.getSectionType() == EditProfileSection.SectionType.SEEK) {
                return buildItems(it.subSections as List<SubSection>)
            }
        }


        return ArrayList<EditListItem>()
    }

    /**
     * Flattens subsections into a header item followed by one item per question, so a subsection
     * with two questions yields three items. Question items copy the subsection title, which
     * onItemSelected passes on as the answers screen title. A subsection with a null question list
     * adds only its header.
     */
    private fun buildItems(subSections: List<SubSection>): List<EditListItem> {
        val list = ArrayList<EditListItem>()

        subSections.forEach {
            val header = EditListItem().apply {
                title = it.getDisplayTitle()
            }

            list.add(header)

            it.getQuestionList()?.forEach { q ->
                list.add(EditListItem().apply {
                    title = it.getDisplayTitle()
                    question = q
                })
            }

        }

        return list
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Records the page view when shown and clears the page-view state when hidden.
        if (visible) {
            AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekAdvanced_Viewed")
        } else {
            AnalyticsTracker2.removePageViewConstantNoBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
