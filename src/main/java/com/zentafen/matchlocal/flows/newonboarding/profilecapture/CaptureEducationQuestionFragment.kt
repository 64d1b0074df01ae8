package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.search.SchoolSearchResult
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel
import com.zentafen.matchlocal.flows.edit.RegionDropdownAdapter
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The wizard's school page: the member may name their high school, college and graduate school,
 * each found through the school search and picked from its list; a name typed but not picked is
 * refused. The schools picked are saved as the member's schools on continue.
 */
class CaptureEducationQuestionFragment : ProfileQuestionFragment() {
    lateinit var mSaveButton: Button
    lateinit var mSearchViewHSLayout: FrameLayout
    lateinit var mSearchViewGLayout: FrameLayout
    lateinit var mSearchViewUGLayout: FrameLayout
    lateinit var mHighSchoolError: TextView
    lateinit var mUnderGradError: TextView
    lateinit var mGradError: TextView
    lateinit var mSearchLayout: RelativeLayout
    lateinit var mSearchIconHS: ImageView
    lateinit var mSearchIconUG: ImageView
    lateinit var mSearchIconG: ImageView

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var editProfileViewModel: EditProfileViewModel

    /** The school picked for each level. */
    private val selectedSchools = HashMap<Int, ChoiceItem>()
    private val levels = listOf(EditProfileViewModel.HIGH_SCHOOL, EditProfileViewModel.UNDERGRAD, EditProfileViewModel.GRAD)

    private fun searchLayout(level: Int) = when (level) {
        EditProfileViewModel.HIGH_SCHOOL -> mSearchViewHSLayout
        EditProfileViewModel.UNDERGRAD -> mSearchViewUGLayout
        else -> mSearchViewGLayout
    }

    private fun searchField(level: Int) = searchLayout(level).findViewById<AutoCompleteTextView>(R.id.searchView)!!

    private fun errorView(level: Int) = when (level) {
        EditProfileViewModel.HIGH_SCHOOL -> mHighSchoolError
        EditProfileViewModel.UNDERGRAD -> mUnderGradError
        else -> mGradError
    }

    private fun searchIcon(level: Int) = when (level) {
        EditProfileViewModel.HIGH_SCHOOL -> mSearchIconHS
        EditProfileViewModel.UNDERGRAD -> mSearchIconUG
        else -> mSearchIconG
    }

    fun onSaveAndContinue() {
        var isValid = true
        for (level in levels) {
            val written = searchField(level).text.toString()
            if (written.isNotEmpty() && written != selectedSchools[level]?.label) {
                errorView(level).visibility = View.VISIBLE
                isValid = false
            }
        }
        if (isValid) {
            AnalyticsTracker2.trackEvent("_Android_onboarding_self_school_continue")
            selectedSchools.forEach { (level, school) -> editProfileViewModel.saveSchool(school.id, level) }
            goToNext()
        }
    }

    fun onSkipViewClicked() {
        skipQuestion()
    }

    override fun onSkipped() {
        AnalyticsTracker2.trackEvent("_Android_onboarding_self_school_skip")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(inflater, container, R.layout.fragment_capture_education_question)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (level in levels) {
            searchField(level).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    errorView(level).visibility = View.INVISIBLE
                    searchIcon(level).visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
                    // A changed name is no longer the school picked
                    if (text != selectedSchools[level]?.label) {
                        selectedSchools.remove(level)
                    }
                    if (text.isNotBlank()) {
                        when (level) {
                            EditProfileViewModel.HIGH_SCHOOL -> editProfileViewModel.searchHighSchools(text)
                            EditProfileViewModel.UNDERGRAD -> editProfileViewModel.searchUndergradSchools(text)
                            else -> editProfileViewModel.searchGradSchools(text)
                        }
                    }
                }
            })
        }
    }

    /** The schools found for one level, offered in that level's list. */
    fun showSchoolResults(result: SchoolSearchResult) {
        val level = result.type
        val field = searchField(level)
        val choices = result.schoolSearchHits.schools.map { hit ->
            ChoiceItem(hit.data.name + ", " + hit.data.city + " " + hit.data.state, hit.data.id,
                    hit.data.id == selectedSchools[level]?.id)
        }
        errorView(level).visibility = if (choices.isEmpty() && field.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        field.threshold = 1
        field.setAdapter(RegionDropdownAdapter(context, R.layout.onboarding_search_spinner_dropdown, choices))
        field.setOnItemClickListener { _, _, position, _ -> selectedSchools[level] = choices[position] }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        editProfileViewModel.getSchoolSearchResults().observe(viewLifecycleOwner, Observer { showSchoolResults(it) })
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {

        @JvmStatic
        fun newInstance(encryptedUserID: String, questionIndex: Int, position: Int): CaptureEducationQuestionFragment {
            val fragment = CaptureEducationQuestionFragment()
            fragment.arguments = ProfileArgs.ArgsBuilder.build(position, questionIndex).apply {
                putString("ENCRYPTED_USER", encryptedUserID)
            }
            return fragment
        }
    }
}
