/*
 * Shows an onboarding question for the wanted age range as a two-thumb range bar with a text
 * label. onCreate picks the starting bounds from the first two answer values, lets a stored date
 * preference range replace them, and caps both at the bar's maximum. onCreateView sets up the bar
 * and feeds those bounds through the same listener that handles user changes, so the label and
 * selected ages are always filled. collectAnswer posts the selected bounds as "lAge" and "uAge" on
 * the default EventBus, turning the bar's top value into the real maximum age. A default Realm
 * instance is opened in onAttach and closed in onDestroy.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import com.zentafen.matchlocal.data.session.UserSession
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.widget.rangebar.RangeBarView

import io.realm.Realm

import org.greenrobot.eventbus.EventBus

/**
 * Onboarding question for the age range the user is looking for.
 */
class SeekAgeFragmentV2 : BaseProfileFragment() {

    /**
     * Opened in onAttach and closed in onDestroy; each getDefaultInstance call needs a matching
     * close.
     */
    lateinit var mRealm: Realm

    companion object {
        private val TAG = SeekAgeFragmentV2::class.java.simpleName

        @JvmStatic
        fun newInstance(question: Int, index: Int): SeekAgeFragmentV2 {
            val bundle = ProfileArgs.ArgsBuilder.build(index, question)

            val seekAgeFragment = SeekAgeFragmentV2()
            seekAgeFragment.arguments = bundle

            return seekAgeFragment
        }
    }

    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.rangeBar)
    lateinit var mRangeSeekBar: RangeBarView
    @BindView(R.id.ageView)
    lateinit var ageView: TextView
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView;
    /**
     * lowerAge/upperAge are the starting bounds; the selected values are what the listener last
     * reported and what collectAnswer sends.
     */
    private var lowerAge: Int = 0
    private var upperAge: Int = 0
    private var selectedLowerAge: Int = 0
    private var selectedUpperAge: Int = 0

    /**
     * Called both by the bar and directly by prepareAgeView, so it is the single place that keeps
     * the selected ages and the label in step.
     */
    private val rangeChangeListener: RangeBarView.RangeChangeListener = object : RangeBarView.RangeChangeListener {
        override fun onRangeChanged(lowerAge: Int, upperAge: Int) {
            selectedLowerAge = lowerAge
            selectedUpperAge = upperAge
            val ageDisplay = PronounHelper.getPronounForUser(UserSession.getSession()).resolve(context)
            val format = getString(R.string.text_seek_age)
            // The format receives the pronoun first, then the lower and upper ages.
            val contentString = String.format(format, ageDisplay, selectedLowerAge, selectedUpperAge);
            ageView.text = contentString;
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mRealm = Realm.getDefaultInstance()
    }


    override fun onDestroy() {
        mRealm.close()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs at least two answers whose values are numeric strings; parseInt throws
        // NumberFormatException on a null or non-numeric value.
        mQuestion.answerList?.let {
            if (it.size > 1) {
                lowerAge = Integer.parseInt(it[0]?.answerValue)
                upperAge = Integer.parseInt(it[1]?.answerValue)
            }
        }

        val profileG4 = UserPreferences.getDatePreferences()

        // A stored seeking age range takes precedence over the question's answer defaults.
        if (profileG4 != null && profileG4.seekingPreferences != null) {
            val ageRange = profileG4.seekingPreferences.ageRange
            if (ageRange != null) {
                AppLogger.debug(TAG, "onCreate: lowerAge=" + ageRange.minAge + " upperAge= " + ageRange.maxAge)
                lowerAge = ageRange.minAge
                upperAge = ageRange.maxAge
            } else {
                AppLogger.debug(TAG, "onCreate - profileG4 is null")
            }
        } else {
            AppLogger.debug(TAG, "onCreate - profileG4 is null")
        }


        // Only an upper cap is applied. For example, if the bar maximum were 70 and the stored
        // maxAge 99, upperAge becomes 70.
        lowerAge = Math.min(lowerAge, resources.getInteger(R.integer.max_age_range_bar))
        upperAge = Math.min(upperAge, resources.getInteger(R.integer.max_age_range_bar))
        AppLogger.debug(TAG, "mLDefaultAge: $lowerAge mUDefaultAge: $upperAge")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflate(inflater, container, R.layout.fragment_newonboarding_seek_age_v2)
        mRangeSeekBar.setRangeChangeListener(rangeChangeListener)
        mQuestionView.text = mQuestion.questionText;
        questionTitle.text = mQuestion.displayTitle
        AppLogger.debug(TAG, "onCreateView -> prepareAgeView(mLDefaultAge, mUDefaultAge)")
        prepareAgeView(lowerAge, upperAge)
        return view
    }

    override fun collectAnswer() {
        val event = OnboardingProfileRequestEvent(false)
        val uAge: Int
        // The bar's top position stands for the real upper limit. Leaving the thumb at the bar
        // maximum sends max_age_actual, while any lower value is sent as it is.
        uAge = if (selectedUpperAge == resources.getInteger(R.integer.max_age_range_bar)) {
            resources.getInteger(R.integer.max_age_actual)
        } else {
            selectedUpperAge
        }

        AppLogger.info(TAG, "moveNext: mSelectedLAge= " + selectedLowerAge + " mSelectedUAge "
                + uAge)
        event.addField(OnboardingProfileRequestEvent
                .RequestParam("lAge", selectedLowerAge.toString()))
        event.addField(OnboardingProfileRequestEvent
                .RequestParam("uAge", uAge.toString()))

        // The request is handed off through the default EventBus, and this fragment does not wait
        // for a result.
        EventBus.getDefault().post(event)
    }

    override fun onVisibleChanged(viewed: Boolean) {
        if (viewed) {
            AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Age_Viewed");
        }
    }

    @OnClick
    fun onSaveAndContinue() {
        AnalyticsTracker.trackAnswerEvent("_New_Onboarding_V2_Seek_Age_Answered");
        submit();
    }

    private fun prepareAgeView(lowerAge: Int, upperAge: Int) {
        AppLogger.debug(TAG, "prepareAgeView: lowerAge $lowerAge, upperAge $upperAge")
        val ages = arrayListOf(lowerAge, upperAge)

        mRangeSeekBar.setRange(ages[0], ages[1])
        // Calling the listener directly fills selectedLowerAge/selectedUpperAge and the label, so
        // collectAnswer has values even if the user never moves the bar.
        rangeChangeListener.onRangeChanged(ages[0], ages[1])
    }
}
