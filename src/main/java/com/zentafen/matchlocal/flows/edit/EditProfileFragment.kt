package com.zentafen.matchlocal.flows.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
// [out: DisplayItem] import com.zentafen.android.networklib.display.DisplayItem
// [out: ProfileFormatter] import com.zentafen.android.networklib.display.ProfileFormatter
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.EditProfileSection
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.SubSection
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.analytics.StringHelper
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.store.MatchStore
import com.squareup.picasso.Picasso
import javax.inject.Inject

class EditProfileFragment : BaseFragment() {

    private val tag = EditProfileFragment::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var editProfileViewModel: EditProfileViewModel

    private lateinit var profileViewModel: ProfileViewModel

    private lateinit var currentUser: CurrentUser

    private var profile: Profile? = null

    private var editProfileResult: EditProfileResponse? = null

    private lateinit var encryptedUserId: String

    private var answerMap: ArrayMap<Int, List<Answer>> = ArrayMap()

    private var initialized = false

    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_edit_profile, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInstance always stores this key; a fragment created without those arguments fails
        // here.
        encryptedUserId = arguments?.getString("ENCRYPTED_USER")!!

        // Both view models are scoped to the activity, so their state is shared with other
        // fragments of the same activity and survives recreation of this fragment.
        profileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[ProfileViewModel::class.java]

        editProfileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[EditProfileViewModel::class.java]

        // The view model is initialised in onCreate, so this happens again each time the fragment
        // is recreated.
        editProfileViewModel.init(encryptedUserId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_Viewed")

        val educationLayoutView = findViewCached(ViewIds.educationLayout) as RelativeLayout
        // This check is made once per onActivityCreated; bindProfile repeats the same check before
        // it fills in schools, so the row and its text stay in step.
        educationLayoutView.visibility =
            if (isEducationVisible()) View.VISIBLE else View.GONE

        profileViewModel.profile.observe(this, Observer {
            profile = it
            // Each profile update triggers a reload of the edit result and the current user, which
            // in turn rebinds the screen.
            editProfileViewModel.refreshProfile()
            editProfileViewModel.refreshCurrentUser()
        })

        editProfileViewModel.currentUser.observe(this, Observer {
            currentUser = it
            Logger.d(tag, "getCurrentUser data received")
        })

        // shouldRefresh reloads the profile, which feeds back into the profile observer above and
        // from there into a fresh edit result.
        editProfileViewModel.shouldRefresh.observe(this, Observer {
            if (it) {
                profileViewModel.refresh(encryptedUserId)
            }
        })

        editProfileViewModel.editProfileResult.observe(this, Observer {
            editProfileResult = it
            handleSections(it)

            // Binding waits until both the profile and an edit result exist; whichever arrives
            // second triggers it, because each profile update asks the view model to refresh the
            // result again.
            profile?.let { profile ->
// [out: ProfileFormatter]                 val details =
// [out: ProfileFormatter]                     ProfileFormatter.buildDetailItems(profile, answerMap, context)
// [out: ProfileFormatter]                 bindProfile(profile, details)
                bindProfile(profile)

                // The result can arrive many times, but listeners are attached only once and only
                // after a profile has been bound, so taps before the first bind do nothing.
                if (!initialized) {
                    setupClickListeners()
                    initialized = true
                }
            }

            val banners =
                EssayStatusHelper.buildApprovalSummary(requireContext(), it)
            (activity as EditProfileActivity).showBanners(banners)
        })
    }

    private fun isEducationVisible(): Boolean {
        // Education is shown only when the remote flag is on and the application locale's country
        // is exactly "US".
        val isUs = MatchApplication.getContext().resources.configuration.locale.country == "US"
        return RemoteConfig.isEducationEnabled() && isUs
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 must match the request code passed to startActivityForResult in the manage photos
        // listener; any other result is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            profileViewModel.refresh(encryptedUserId)
        }
    }

    private fun setupClickListeners() {
        (findViewCached(ViewIds.managePhotosLayout) as ConstraintLayout).setOnClickListener {
            activity?.let { activity ->
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_ManagePhotos_Tapped")
                startActivityForResult(
                    ManagePhotosActivity.createIntent(activity, encryptedUserId),
                    200
                )
            }
        }

        (findViewCached(ViewIds.nameLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfName_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.FirstName.value)
        }

        (findViewCached(ViewIds.summaryLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfSummary_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.SummaryEssay.value)
        }

        (findViewCached(ViewIds.hometownLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHometown_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.HomeTown.value)
        }

        (findViewCached(ViewIds.educationLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEdu_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Schools.value)
        }

        (findViewCached(ViewIds.workLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfWork_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Work.value)
        }

        (findViewCached(ViewIds.interestsLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfInterests_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Interests.value)
        }

        (findViewCached(ViewIds.topicsLayout) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfMiniEssays_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.MiniEssay.value)
        }

        //Basics

        (findViewCached(ViewIds.basicsLayout1) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfGender_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Gender.value)
        }

        (findViewCached(ViewIds.basicsLayout2) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekGender_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.GenderSeek.value)
        }

        (findViewCached(ViewIds.basicsLayout3) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfLocation_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.SelfZipcode.value)
        }

        (findViewCached(ViewIds.basicsLayout4) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekLocation_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.SeekZipcode.value)
        }

        (findViewCached(ViewIds.basicsLayout5) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHeight_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Height.value)
        }

        (findViewCached(ViewIds.basicsLayout6) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfBodyType_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.BodyType.value)
        }

        (findViewCached(ViewIds.basicsLayout7) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfMarital_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.MaritalStatus.value)
        }

        // Background

        (findViewCached(ViewIds.bgLayout1) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEthnic_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Ethnicity.value)
        }

        (findViewCached(ViewIds.bgLayout2) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfLanguages_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Languages.value)
        }

        (findViewCached(ViewIds.bgLayout3) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfFaith_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Religion.value)
        }

        (findViewCached(ViewIds.bgLayout4) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEduLevel_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.EducationLevel.value)
        }

        (findViewCached(ViewIds.bgLayout5) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfPolitic_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.PoliticalView.value)
        }

        // Lifestyle
        (findViewCached(ViewIds.lifestyleLayout1) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfSmoking_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Smoking.value)
        }

        (findViewCached(ViewIds.lifestyleLayout2) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfDrinking_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Drinking.value)
        }

        (findViewCached(ViewIds.lifestyleLayout3) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfExercise_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Exercise.value)
        }

        (findViewCached(ViewIds.lifestyleLayout4) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHasKids_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.HasKids.value)
        }

        (findViewCached(ViewIds.lifestyleLayout5) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfWantKids_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.WantsKids.value)
        }

        (findViewCached(ViewIds.lifestyleLayout6) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfPets_Tapped")
            QuestionAnswerActivity.start(context, encryptedUserId, QuestionType.Pets.value)
        }

        (findViewCached(ViewIds.aboutMyDateLayout1) as RelativeLayout).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_AboutMyDate_Tapped")
            activity?.let {
                EditSeekingProfileActivity.start(it, encryptedUserId)
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun bindProfile(profile: Profile
// [out: DisplayItem]     , details: List<DisplayItem>
    ) {

        @StringRes val displayMappingMale = R.string.edit_profile_gender_male
        @StringRes val displayMappingFemale = R.string.edit_profile_gender_female
        @StringRes val displayMappingNone = R.string.profile_edit_no_answer

        val genderText = findViewCached(ViewIds.genderAnswer) as TextView
        // The id is compared as a string; a missing gender at any level becomes "0" and falls
        // through to the no-answer text, as does any id other than 1 or 2.
        genderText.text = when(profile.fullProfile?.gender?.id?.toString() ?: "0") {
            "1" -> context?.getString(displayMappingMale)
            "2" -> context?.getString(displayMappingFemale)
            else -> getString(displayMappingNone)
        }

        val genderSeekingText = findViewCached(ViewIds.genderSeekingAnswer) as TextView
        // seekingGender is matched against the same "1" and "2" values, with null treated as "0".
        genderSeekingText.text = when (profile.fullProfile?.profileDetail?.seekingGender ?: "0") {
            "1" -> context?.getString(displayMappingMale)
            "2" -> context?.getString(displayMappingFemale)
            else -> getString(displayMappingNone)
        }

        // The name comes from the stored profile rather than the profile argument; when none is
        // stored the name view keeps its previous text.
        MatchStore.getProfile()?.let { profile2 ->
            val name = findViewCached(ViewIds.name) as TextView
            name.text = profile2.firstName
        }

// [out: ProfileFormatter]         // ABOUT YOU
// [out: ProfileFormatter]         val body = findViewCached(ViewIds.bodyAnswer) as TextView
// [out: ProfileFormatter]         // Indexes into details follow the order of ProfileFormatter.buildDetailItems, so every row
// [out: ProfileFormatter]         // below breaks if that order changes; the highest index read is 17, so the list must hold
// [out: ProfileFormatter]         // at least 18 items or this throws IndexOutOfBoundsException. A null or empty value shows
// [out: ProfileFormatter]         // the no-answer string, otherwise the text passed through truncateText with a limit of 30.
// [out: ProfileFormatter]         body.text = if (details[1].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[1].value.toString(), 30)

// [out: ProfileFormatter]         val ethnicity = findViewCached(ViewIds.ethnicityAnswer) as TextView
// [out: ProfileFormatter]         ethnicity.text = if (details[7].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[7].value.toString(), 30)

// [out: ProfileFormatter]         val height = findViewCached(ViewIds.heightAnswer) as TextView
// [out: ProfileFormatter]         height.text = if (details[0].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[0].value.toString(), 30)

// [out: ProfileFormatter]         val languages = findViewCached(ViewIds.languageAnswer) as TextView
// [out: ProfileFormatter]         languages.text = if (details[12].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[12].value.toString(), 30)

// [out: ProfileFormatter]         val faith = findViewCached(ViewIds.faithAnswer) as TextView
// [out: ProfileFormatter]         faith.text = if (details[4].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[4].value.toString(), 30)

// [out: ProfileFormatter]         val educationLevel = findViewCached(ViewIds.educationLevelAnswer) as TextView
// [out: ProfileFormatter]         educationLevel.text = if (details[2].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[2].value.toString(), 30)

// [out: ProfileFormatter]         val smoking = findViewCached(ViewIds.smokingAnswer) as TextView
// [out: ProfileFormatter]         smoking.text = if (details[5].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[5].value.toString(), 30)

// [out: ProfileFormatter]         val drinking = findViewCached(ViewIds.drinkingAnswer) as TextView
// [out: ProfileFormatter]         drinking.text = if (details[6].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[6].value.toString(), 30)

// [out: ProfileFormatter]         val exercise = findViewCached(ViewIds.exerciseAnswer) as TextView
// [out: ProfileFormatter]         exercise.text = if (details[13].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[13].value.toString(), 30)

// [out: ProfileFormatter]         val haveKids = findViewCached(ViewIds.haveKidsAnswer) as TextView
// [out: ProfileFormatter]         haveKids.text = if (details[9].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[9].value.toString(), 30)

// [out: ProfileFormatter]         val wantKids = findViewCached(ViewIds.wantKidsAnswer) as TextView
// [out: ProfileFormatter]         wantKids.text = if (details[10].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[10].value.toString(), 30)

// [out: ProfileFormatter]         val status = findViewCached(ViewIds.statusAnswer) as TextView
// [out: ProfileFormatter]         status.text = if (details[8].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[8].value.toString(), 30)

// [out: ProfileFormatter]         val selfZipcode = findViewCached(ViewIds.selfZipcodeAnswer) as TextView
// [out: ProfileFormatter]         selfZipcode.text = if (details[17].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[17].value.toString(), 30)

// [out: ProfileFormatter]         val politics = findViewCached(ViewIds.politicsAnswer) as TextView
// [out: ProfileFormatter]         politics.text = if (details[14].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[14].value.toString(), 30)

// [out: ProfileFormatter]         val pets = findViewCached(ViewIds.petsAnswer) as TextView
// [out: ProfileFormatter]         pets.text = if (details[15].value.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else StringHelper.truncateText(details[15].value.toString(), 30)

        // FOR MY PERFECT DATE
        val seekingZipcode = findViewCached(ViewIds.seekingZipcodeAnswer) as TextView
        // This row is read from the profile itself rather than from details.
        seekingZipcode.text = if (profile.seekingZipcode.isNullOrEmpty()) getString(R.string.profile_edit_no_answer) else profile.seekingZipcode

        // PHOTOS
        val photos = profile.photos

        // Only the first photo is loaded; the manage photos text moves right to make room for it,
        // and left when the photo is hidden.
        if (photos.isNotEmpty()) {
            (findViewCached(ViewIds.albumimage) as ImageView).visibility = View.VISIBLE
            (findViewCached(ViewIds.primaryPhoto) as ImageView).visibility = View.VISIBLE
            (findViewCached(ViewIds.managePhotosText) as TextView).gravity = Gravity.RIGHT

            Picasso.get()
                .load(photos[0].photoUrl)
// [out: RoundedCornersTransformation]                 .transform(
// [out: RoundedCornersTransformation]                     c.a.a.a.c_2(
// [out: RoundedCornersTransformation]                         DimensionUtils.dpToPx(8),
// [out: RoundedCornersTransformation]                         0
// [out: RoundedCornersTransformation]                     )
// [out: RoundedCornersTransformation]                 )
                .into(findViewCached(ViewIds.primaryPhoto) as ImageView)
        } else {
            // Loading into the view replaces any pending Picasso request for it, so a slow earlier
            // photo load cannot repaint the view after it is hidden.
            Picasso.get()
                .load(R.color.transparent)
                .into(findViewCached(ViewIds.primaryPhoto) as ImageView)

            (findViewCached(ViewIds.albumimage) as ImageView).visibility = View.GONE
            (findViewCached(ViewIds.primaryPhoto) as ImageView).visibility = View.GONE
            (findViewCached(ViewIds.managePhotosText) as TextView).gravity = Gravity.LEFT
        }

        // SCHOOLS
        if (isEducationVisible()) {

            // Both fields are reset before the loop, so a school removed since the last bind does
            // not keep its old text. Levels other than undergraduate and graduate are ignored, and
            // a later school of the same level overwrites an earlier one.
            val schools = profile.getSchools()
            val undergraduateSchool = (findViewCached(ViewIds.undergraduateText) as TextView)
            undergraduateSchool.text = getString(R.string.profile_edit_no_answer)
            val graduateSchool = (findViewCached(ViewIds.graduateText) as TextView)
            graduateSchool.text = getString(R.string.profile_edit_no_answer)

            schools.forEach { school ->
                val level = school.educationLevel

                when (level) {
                    EditProfileViewModel.UNDERGRADUATE_LEVEL -> (findViewCached(ViewIds.undergraduateText) as TextView).text =
                        if (school.schoolName.isNotEmpty()) school.schoolName else getString(R.string.profile_edit_no_answer)
                    EditProfileViewModel.GRADUATE_LEVEL -> (findViewCached(ViewIds.graduateText) as TextView).text =
                        if (school.schoolName.isNotEmpty()) school.schoolName else getString(R.string.profile_edit_no_answer)
                }
            }
        }

        // HOMETOWN
        val homeTown = findViewCached(ViewIds.homeTownText) as TextView
        // A null or empty hometown shows the no-answer text.
        if (profile.hometownLocation != null && profile.hometownLocation!!.isNotEmpty()) {
            homeTown.text = profile.hometownLocation
        } else {
            homeTown.text = getString(R.string.profile_edit_no_answer)
        }

        // SUMMARY (essay id 38)
        val summary = findViewCached(ViewIds.summaryText) as TextView
        // Starts from the placeholder so that a profile with no id-38 essay, or one with null
        // text, still shows the prompt.
        summary.text = getString(R.string.write_about_yourself)

        for (essay in profile.fullProfile.essaysBasics) {
            if (essay.getId() == 38) {
                essay.text?.let {
                    if (it.isNotEmpty()) {
                        summary.text = it
                    } else {
                        summary.text = getString(R.string.write_about_yourself)
                    }
                }
            }
        }

        // The fallback search runs only when essaysBasics left the placeholder, which is detected
        // by comparing the shown text with the placeholder string rather than by a flag.
        if (summary.text == getString(R.string.write_about_yourself)) {
            for (essay in profile.fullProfile.essaysAll) {
                if (essay.getId() == 38) {
                    essay.text?.let {
                        if (it.isNotEmpty()) {
                            summary.text = it
                        } else {
                            summary.text = getString(R.string.write_about_yourself)
                        }
                    }
                }
            }
        }

        // The colour depends only on whether the placeholder is still shown: the lighter colour
        // marks an unanswered summary.
        if (summary.text == getString(R.string.write_about_yourself)) {
            summary.setTextColor(summary.context.getColorStateList(R.color.style_guide_almost_black_30_percent))
        } else {
            summary.setTextColor(summary.context.getColorStateList(R.color.selector_color_black_2))
        }

        // WORK (essay id 204: job title, 157: company)
        val jobTitle = findViewCached(ViewIds.jobTitleText) as TextView
        jobTitle.text = getString(R.string.profile_edit_no_answer)

        val company = findViewCached(ViewIds.companyText) as TextView
        company.text = getString(R.string.profile_edit_no_answer)

        for (essay in profile.fullProfile.essaysBasics) {
            if (essay.getId() == 204) {
                essay.text?.let {
                    if (it.isNotEmpty()) {
                        jobTitle.text = it
                    }
                }
            }
            if (essay.getId() == 157) {
                essay.text?.let {
                    if (it.isNotEmpty()) {
                        company.text = it
                    }
                }
            }
        }

        // essaysAll only fills a field that essaysBasics left at the placeholder, so a non-empty
        // basics answer always wins. Within one list a later matching essay overwrites an earlier
        // one.
        for (essay in profile.fullProfile.essaysAll) {
            if (jobTitle.text == getString(R.string.profile_edit_no_answer)) {
                if (essay.getId() == 204) {
                    essay.text?.let {
                        if (it.isNotEmpty()) {
                            jobTitle.text = it
                        }
                    }
                }
            }

            if (company.text == getString(R.string.profile_edit_no_answer)) {
                if (essay.getId() == 157) {
                    essay.text?.let {
                        if (it.isNotEmpty()) {
                            company.text = it
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStop() {
        // The page view constant is removed before the superclass stops the fragment.
        AnalyticsTracker2.removePageViewConstant()
        super.onStop()
    }

    companion object {
        /**
         * Callers must use this factory so that onCreate finds the user id argument.
         */
        fun getInstance(encryptedUserId: String): EditProfileFragment {
            return EditProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("ENCRYPTED_USER", encryptedUserId)
                }
            }
        }
    }

    /**
     * Only SELF sections feed answerMap; a null section list leaves the map unchanged.
     */
    private fun handleSections(result: EditProfileResponse) {
        result.sections?.forEach {
            if (it.getSectionType() == EditProfileSection.SectionType.SELF) {
                val subSections = it.subSections as List<SubSection>
                mapQuestionAnswers(subSections)
            }
        }
    }

    /**
     * answerMap is never cleared, so a later result only replaces the attribute ids it contains.
     * When two questions share an attribute id, the last one read wins.
     */
    private fun mapQuestionAnswers(sections: List<SubSection>) {
        for(section in sections) {
            section.getQuestionList()?.forEach {
                answerMap[it.attributeId] = it.answerList
            }
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lookups are cached by id and a null result is not cached, so a call made before the view
     * exists can succeed later. The cache must be cleared with the view, or it would hold views
     * from a destroyed hierarchy.
     */
    fun findViewCached(id: Int): View? {
        viewCache = viewCache ?: HashMap()
        val view = viewCache!![id] ?: this.view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }

        return view
    }

    /**
     * A recreated view gets new View objects, so cached ones must not survive onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
