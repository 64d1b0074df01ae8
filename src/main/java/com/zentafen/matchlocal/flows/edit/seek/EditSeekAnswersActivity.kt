/*
 * Hosts one seek-question edit screen: start packs the profile id, subsection title and form key
 * into intent extras, and onCreate reads them back, wraps them in a SeekQuestion and picks a
 * fragment by form key. The chosen fragment is kept in currentFragment so back presses are offered
 * to it first. Toolbar home taps send an analytics event named after the same form key. Fragments
 * hosted here receive Dagger injection through the dispatching injector.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler as MatchBackHandler
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.appbase.BaseFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class EditSeekAnswersActivity : BaseActivity(), HasAndroidInjector {

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * These three lateinit fields are set only in onCreate from the intent extras, so reading them
     * before onCreate throws.
     */
    private lateinit var mProfileId: String
    private lateinit var questionFormKey: String
    private lateinit var subsectionDisplayTitle: String
    private var currentFragment: BaseFragment? = null

    /**
     * Returned to Dagger so that fragments attached to this activity can be injected from the same
     * graph.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return fragmentDispatchingAndroidInjector as AndroidInjector<Any>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are ready when the framework
        // restores fragments during super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        mProfileId = intent.getStringExtra(KEY_ENCRYPTED_PROFILE_ID)!!
        questionFormKey = intent.getStringExtra(KEY_Q_FORM_KEY)!!
        subsectionDisplayTitle = intent.getStringExtra(KEY_SUBSECTION)!!
        setContentView(R.layout.activity_question_answer)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.answerToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val question = SeekQuestion(mProfileId, "Seeking", subsectionDisplayTitle, questionFormKey)
        // The form key picks the editor: "heightSeek" gets the height fragment and "seekHavePet"
        // the paired has/likes fragment. Any other key, including an unknown one, gets the
        // multiple-choice fragment.
        val fragment = when (questionFormKey) {
            "heightSeek" -> EditSeekHeightFragment.newInstance(question)
            "seekHavePet" -> SeekQuestionFragment.create(question)
            else -> EditSeekSectionFragment.newInstance(question)
        }
        showFragment(fragment)
    }

    /**
     * Replacing rather than adding keeps one fragment in the container. The transaction is not put
     * on the back stack, so back leaves the activity unless the fragment consumes it.
     */
    private fun showFragment(fragment: BaseFragment) {
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
                .replace(R.id.edit_form_fragment, fragment as Fragment)
                .commit()
    }

    fun setHeaderText(text: String) {
        findViewById<TextView>(ViewIds.answerHeaderText)!!.text = text
    }

    /**
     * Back goes to the current fragment first; only when there is none, or its handler returns
     * false, does the default behavior run and close the activity.
     */
    override fun onBackPressed() {
        if(currentFragment == null || !(currentFragment as MatchBackHandler).onBackPressed()){
            super.onBackPressed()
        }
    }

    /**
     * Only the toolbar home item is tracked; the hardware back key goes through onBackPressed and
     * sends no event here. The result of the default handler is returned unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            trackBackPressed(questionFormKey)
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Maps each known form key to its own back event, e.g. "seekReligion" sends the SeekFaith
     * event; keys with no branch send nothing.
     */
    private fun trackBackPressed(formKey: String) {
        when (formKey) {

            "seekHaveKids" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekHaveKids_BackBtnTapped")
            "seekWantKids" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekWantKids_BackBtnTapped")
            "seekHavePet" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekPets_BackBtnTapped")
            "seekMarital" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekMarital_BackBtnTapped")
            "seekBodyType" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekBodyType_BackBtnTapped")
            "seekExercise" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekExercise_BackBtnTapped")
            "seekDrink" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekDrink_BackBtnTapped")
            "seekLanguage" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekLanguages_BackBtnTapped")
            "seekSmoke" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekSmoke_BackBtnTapped")
            "seekEthnicity" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekEthnic_BackBtnTapped")
            "heightSeek" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekHeight_BackBtnTapped")
            "seekEducation" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekEdu_BackBtnTapped")
            "seekReligion" -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_SeekFaith_BackBtnTapped")

            else -> {
            }

        }
    }

    companion object {
        private const val KEY_ENCRYPTED_PROFILE_ID = "ENCRYPTED_PROFILE_ID"
        private const val KEY_SUBSECTION = "SUBSECTION"
        private const val KEY_Q_FORM_KEY = "FORM_KEY"

        /**
         * Extras written here use the same keys onCreate reads, so both sides must change
         * together. With a null context the intent is built but nothing is started.
         */
        fun start(context: Context?, userId: String, subSection: String, formKey: String) {
            val args = Bundle()
            args.putString(KEY_ENCRYPTED_PROFILE_ID, userId)
            args.putString(KEY_SUBSECTION, subSection)
            args.putString(KEY_Q_FORM_KEY, formKey)
            val intent = Intent(context, EditSeekAnswersActivity::class.java)
            intent.putExtras(args)
            context?.startActivity(intent)
        }
    }
}
