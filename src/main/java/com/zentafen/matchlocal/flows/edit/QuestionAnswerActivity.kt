/*
 * Hosts one profile-editing form, chosen by an integer question type passed in the launch intent,
 * for the profile whose id is also passed in. onCreate injects dependencies, reads both extras,
 * sets up the toolbar and asks the profile view model to load the profile. Each profile emission
 * then sets the header text and hands a matching form to showFragment, which keeps the form
 * already in the container. The stored form gets the first chance at system back presses. Toolbar
 * home taps log an analytics event chosen by the same question type.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.appbase.BackPressHandler as MatchBackHandler
import com.zentafen.matchlocal.flows.edit.essay.EssayListFragment
import com.zentafen.matchlocal.flows.edit.seek.SeekQuestion
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class QuestionAnswerActivity : BaseActivity(), HasAndroidInjector  {
    companion object {

        /**
         * Builds the launch intent with the two extras that onCreate reads back, under the same
         * keys. A null context starts nothing. questionType should be one of the QuestionType
         * values; any other number opens the screen with no form.
         */
        fun start(context: Context?, userId: String, questionType: Int) {
            val b = Bundle()
            b.putString("ENCRYPTED_PROFILE_ID", userId)
            b.putInt("QTYPE", questionType)
            context?.startActivity(Intent(context, QuestionAnswerActivity::class.java).putExtras(b))
        }
    }

    /**
     * Supplies the view model in onCreate; it is only usable after AndroidInjection.inject has
     * run.
     */
    @Inject lateinit var  viewModelFactory : ViewModelProvider.Factory

    /**
     * Returned by androidInjector so that fragments hosted here can be injected through this
     * activity.
     */
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<androidx.fragment.app.Fragment>

    private lateinit var profileViewModel : ProfileViewModel

    /**
     * Read from the intent in onCreate and passed to every form factory except the mini-essay
     * list.
     */
    private lateinit var profileId: String

    /**
     * Overwritten with each profile emission; a null emission makes it null again.
     */
    var profile : Profile? = null

    /**
     * Stays null only until onCreate; a missing extra reads as 0, which picks whichever
     * QuestionType case has value 0, if any.
     */
    private var questionType :Int?=null

    /**
     * The form that back presses are forwarded to. After recreation it points to the form the
     * fragment manager restored, not to the one built for the latest emission.
     */
    private var editFragment:BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate because super.onCreate restores fragments, and
        // those may request injection through androidInjector before this method continues.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the activity was launched without the profile id extra;
        // start always sets it.
        profileId = intent.getStringExtra("ENCRYPTED_PROFILE_ID")!!
        questionType = intent.getIntExtra("QTYPE",0)
        setContentView(R.layout.activity_question_answer)

        // The layout must contain this toolbar; otherwise the assertion throws before any form is
        // shown.
        val toolbar = findViewById<Toolbar>(ViewIds.answerToolbar)!!
        setSupportActionBar(toolbar)
        // Only the title is hidden, so the header TextView in the layout is the visible title.
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }

        // Scoping the view model to this activity keeps it, and its loaded profile, across
        // configuration changes.
        profileViewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)

        // Starts the load; the forms are only created in the observer below, so nothing appears in
        // the form container until the first emission.
        profileViewModel.loadProfile(profileId)

        // Picks the edit form for the requested question once the profile is loaded
        profileViewModel.profileLiveData.observe(this, object  : Observer<Any?> {
            // This runs on every emission while the activity is at least started, not just the
            // first one. Each run hands a fresh form to showFragment, which keeps a form already shown.
            override fun onChanged(t: Any?) {
                // The unchecked cast assumes the live data only emits Profile or null.
                profile = t as Profile?
                when(questionType) {
                    // Branches that write answerHeaderText replace the header; the ones that do
                    // not leave it unchanged. A type that matches no branch shows no form at all.
                    QuestionType.HomeTown.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.edit_profile_region_title)
                        showFragment(HometownEditFragment.newInstance(profileId))
                    }

                    QuestionType.Schools.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.edit_profile_education_title)
                        showFragment(EditEducationFragment.newInstance(profileId))
                    }

                    QuestionType.FirstName.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.name)
                        showFragment(EditFirstNameFragment.newInstance(profileId))
                    }

                    QuestionType.Interests.value -> {
                        // Has the same effect as the direct header assignments in the neighbouring
                        // branches.
                        setHeaderText(getString(R.string.header_interests))
                        showFragment(EditInterestsFragment.newInstance(profileId))
                    }

                    QuestionType.SummaryEssay.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.header_summary)
                        showFragment(EssayEditFragment.newInstance(profileId))
                    }

                    QuestionType.Work.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.header_work)
                        showFragment(EditWorkFragment.newInstance(profileId))
                    }

                    QuestionType.Gender.value -> {
                        showFragment(SelfGenderFragment.newInstance(profileId))
                    }

                    QuestionType.GenderSeek.value -> {
                        showFragment(SeekGenderFragment.newInstance(profileId))
                    }

                    QuestionType.SelfZipcode.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.edit_profile_live_near)
                        showFragment(ZipcodeNearQuestionFragment.newInstance(profileId, true))
                    }

                    QuestionType.SeekZipcode.value -> {
                        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = getString(R.string.edit_profile_seeking_matches_near)
                        showFragment(ZipcodeNearQuestionFragment.newInstance(profileId, false))
                    }

                    QuestionType.Height.value -> {
                        showFragment(ProfileHeightFragment.newInstance(profileId))
                    }

                    QuestionType.BodyType.value -> {
                        // The single- and multiple-choice forms are told apart only by their three
                        // trailing integers; each question type passes a different combination.
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 1, 1))
                    }

                    QuestionType.MaritalStatus.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 1, 2))
                    }

                    QuestionType.Ethnicity.value -> {
                        showFragment(EditMultipleChoiceFragment.newInstance(profileId, 0, 2, 0))
                    }

                    QuestionType.Languages.value -> {
                        showFragment(EditMultipleChoiceFragment.newInstance(profileId, 0, 2, 1))
                    }

                    QuestionType.Religion.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 2, 2))
                    }

                    QuestionType.EducationLevel.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 2, 3))
                    }

                    QuestionType.Smoking.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 2))
                    }

                    QuestionType.Drinking.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 3))
                    }

                    QuestionType.Exercise.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 4))
                    }

                    QuestionType.HasKids.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 0))
                    }

                    QuestionType.WantsKids.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 1))
                    }

                    QuestionType.Pets.value -> {
                        // Pets is the only question built from a SeekQuestion value rather than
                        // from the profile id and integers.
                        showFragment(SelfEditMultipleChoiceFragment.newInstance(SeekQuestion(profileId, "Self","Lifestyle","HavePet")))
                    }

                    QuestionType.PoliticalView.value -> {
                        showFragment(EditSingleChoiceFragment.newInstance(profileId, 0, 3, 5))
                    }

                    QuestionType.MiniEssay.value -> {
                        // The mini-essay list is the only form created without the profile id.
                        showFragment(EssayListFragment.newInstance())
                    }
                }
            }

        })

    }

    /**
     * v is only used when the container is empty, so repeat emissions and restored state keep the
     * current form. For example, a second profile emission finds the first form, drops the new
     * instance and points editFragment at the existing one.
     */
    private fun showFragment(v:BaseFragment) {
        // After a configuration change the fragment manager has already put the previous form back
        // here, so this also keeps it across rotation.
        val existing = supportFragmentManager.findFragmentById(R.id.edit_form_fragment)
        if (existing != null) {
            editFragment = existing as BaseFragment
            return
        }
        editFragment = v
        // commit() schedules the transaction, so the form is attached after this method returns,
        // not during it.
        supportFragmentManager.beginTransaction().replace(R.id.edit_form_fragment,v as Fragment).commit();
    }


    /**
     * Satisfies HasAndroidInjector. The cast is needed because the interface expects an injector
     * for Any, while the field is typed for Fragment.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        @Suppress("UNCHECKED_CAST")
        return fragmentDispatchingAndroidInjector as AndroidInjector<Any>
    }

    /**
     * Lets code outside this method, such as the hosted forms, replace the header text; it throws
     * if the layout has no header view.
     */
    fun setHeaderText(text : String) {
        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = text
    }

    // The edit form gets the first chance to consume the back press
    override fun onBackPressed() {
        // Before any form is shown, back falls straight through to the default behaviour.
        if(editFragment!=null) {
            // The cast requires every form shown here to implement the back-press handler. A true
            // result means the form consumed the press, so the activity stays open.
            if ((editFragment as MatchBackHandler).onBackPressed()) {

            } else {
                // The form declined the press, so the default handling runs.
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the toolbar home button is tracked here; system back presses go through onBackPressed
     * and log nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                trackBackButton()
            }
        }
        // Returning the base result means the home tap is not consumed here, so the default up
        // handling still runs after the event is logged.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each question type maps to its own fixed event name, and a type with no case logs nothing.
     */
    private fun trackBackButton() {
        when(questionType) {
            QuestionType.SummaryEssay.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfSummary_BackBtnTapped")
            }
            QuestionType.FirstName.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfName_BackBtnTapped")
            }
            QuestionType.Interests.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfInterests_BackBtnTapped")
            }
            QuestionType.HomeTown.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHometown_BackBtnTapped")
            }
            QuestionType.Schools.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEdu_BackBtnTapped")
            }
            QuestionType.Work.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfWork_BackBtnTapped")
            }
            QuestionType.Gender.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfGender_BackBtnTapped")
            }
            QuestionType.GenderSeek.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekGender_BackBtnTapped")
            }
            QuestionType.SelfZipcode.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfLocation_BackBtnTapped")
            }
            QuestionType.SeekZipcode.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekLocation_BackBtnTapped")
            }
            QuestionType.Height.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHeight_BackBtnTapped")
            }
            QuestionType.BodyType.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfBodyType_BackBtnTapped")
            }
            QuestionType.Ethnicity.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEthnic_BackBtnTapped")
            }
            QuestionType.Languages.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfLanguages_BackBtnTapped")
            }
            QuestionType.Religion.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfFaith_BackBtnTapped")
            }
            QuestionType.EducationLevel.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfEduLevel_BackBtnTapped")
            }
            QuestionType.Smoking.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfSmoke_BackBtnTapped")
            }
            QuestionType.Drinking.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfDrink_BackBtnTapped")
            }
            QuestionType.Exercise.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfExercise_BackBtnTapped")
            }
            QuestionType.MaritalStatus.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfMarital_BackBtnTapped")
            }
            QuestionType.HasKids.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfHaveKids_BackBtnTapped")
            }
            QuestionType.WantsKids.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfWantKids_BackBtnTapped")
            }
            QuestionType.Pets.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfPets_BackBtnTapped")
            }
            QuestionType.PoliticalView.value -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SelfPolitic_BackBtnTapped")
            }
            QuestionType.MiniEssay.value -> {
                AnalyticsTracker2.trackUserAction("_profileedit_miniessays_promptpage_backbtntapped")
            }
        }
    }
}
