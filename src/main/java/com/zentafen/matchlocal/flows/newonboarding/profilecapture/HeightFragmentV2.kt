/*
 * Shows an onboarding question that asks the user's height on an inverted slider, in centimeters
 * or in feet and inches depending on the device's unit of measure. onCreate reads the question's
 * minimum and any earlier answer, and setupSeekBar places the thumb from them. Every slider move
 * goes through updateViewOnHeightChange, which keeps metricHeight or mHeight current and shows it
 * as text. saveAnswer and saveHeight read those fields, so they work only after setupSeekBar has
 * run from onCreateView. Both post height in centimeters on the default EventBus.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import com.zentafen.matchlocal.data.session.UserSession
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.HeightConverter
import org.greenrobot.eventbus.EventBus

class HeightFragmentV2 : ProfileQuestionFragment() {
    /**
     * Bound by ButterKnife. onCreateView reads these fields only after inflateView returns.
     */
    @BindView(R.id.heightView)
    lateinit var heightView: TextView
    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView
    @BindView(R.id.seekBar)
    lateinit var mRangeSeekBar: RangeSeekBar

    /**
     * Set once in setupSeekBar from the locale. It picks which of metricHeight or mHeight is
     * current.
     */
    private var isMetric: Boolean = false
    /**
     * Height in centimeters shown in metric mode. It stays -1 until the first metric update.
     */
    private var metricHeight: Int = -1
    private var minimumMetric: Int = -1
    private var minimumLength: Int = 0
    /**
     * Stays -1 when there is no stored answer, and setSeekBarValue then puts the thumb at the
     * minimum height.
     */
    private var answerHeight: Int = -1
    private var answerInches: Int = -1
    /**
     * Feet and inches shown in imperial mode. It is first set by updateViewOnHeightChange, so it
     * is unset before setupSeekBar runs.
     */
    private lateinit var mHeight: Pair<Int, Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        minimumLength = mQuestion.minimumLength
        minimumMetric = HeightConverter.inchesToCentimeters(minimumLength)

        val answerList = mQuestion.answerList
        if (answerList != null && answerList.size > 0) {
            // Integer.parseInt throws NumberFormatException when the stored value is null or not
            // numeric.
            answerHeight = Integer.parseInt(answerList[0]?.answerValue)
            answerInches = HeightConverter.inchesToCentimeters(answerHeight)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflateView(inflater, container, R.layout.fragment_newonboarding_self_height_v2)
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        setupSeekBar()
        return contentView
    }

    @OnClick
    fun onButtonClicked() {
        AnalyticsTracker.trackClick("_Android_onboarding_self_height_Continue")
        saveHeight()
        proceedToNextQuestion()
    }

    /**
     * Height is sent in centimeters in both branches. heightUnit 1 or 0 records whether the user
     * saw metric or imperial units.
     */
    override fun saveAnswer() {
        val requestEvent = OnboardingProfileRequestEvent(true)
        if (isMetric) {
            requestEvent.addField(OnboardingProfileRequestEvent.RequestParam("height", metricHeight.toString()))
            requestEvent.addField(OnboardingProfileRequestEvent.RequestParam("heightUnit", 1.toString()))
        } else {
            requestEvent.addField(OnboardingProfileRequestEvent.RequestParam("height", HeightConverter.feetInchesToCentimeters(mHeight.first, mHeight.second).toString()))
            requestEvent.addField(OnboardingProfileRequestEvent.RequestParam("heightUnit", 0.toString()))
        }
        EventBus.getDefault().post(requestEvent)
    }

    private fun setupSeekBar() {
        mRangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBarListener {
            // The listener uses only the maximum thumb, which is the one thumb set in
            // setSeekBarValue.
            override fun onValuesChanged(rangeSeekBar: RangeSeekBar, minValue: Int, newMax: Int) {
                updateViewOnHeightChange(newMax)
            }

            override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar, minValue: Int, maxValue: Int) {
            }

            override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar, minValue: Int, maxValue: Int) {
            }

        })

        // isMetric has to be set before setSeekBarValue, because it picks both the minimum and the
        // display branch.
        if (LocalizationHelper.getUnitOfMeasure(requireContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
            isMetric = true
            setSeekBarValue(answerInches)
        } else {
            isMetric = false
            setSeekBarValue(answerHeight)
        }

    }

    /**
     * Example: with scale max 48, minimumLength 48 and a stored answer of 60, heightAmount is 12
     * and the thumb goes to 36. Calling updateViewOnHeightChange(36) turns that back into 48 + 12
     * = 60 inches.
     */
    private fun setSeekBarValue(heightInInches: Int) {
        val minimumInches = if (isMetric) minimumMetric else minimumLength
        val heightAmount = if (heightInInches != -1) heightInInches - minimumInches else 0
        // The seek bar runs inverted: its maximum stands for the minimum height
        val defaultHeightValue = mRangeSeekBar.getScaleRangeMax() - heightAmount
        val thumbValues = ArrayList<Int>()
        thumbValues.add(defaultHeightValue)
        mRangeSeekBar.setDefaultThumbsValue(thumbValues)
        // Called directly so the text and height fields are filled before any touch. This means
        // saving works even if the slider is never moved.
        updateViewOnHeightChange(defaultHeightValue)
    }

    /**
     * Updates the height text to match the seek bar amount
     */
    private fun updateViewOnHeightChange(newAmount: Int) {
        AppLogger.d(TAG, "updateViewOnHeightChange newAmount " + newAmount)
        // This reverses the inversion in setSeekBarValue: the scale maximum gives offset 0, which
        // is the question's minimum.
        val heightAmount = mRangeSeekBar.getScaleRangeMax() - newAmount
        if (isMetric) {
            metricHeight = minimumMetric + heightAmount
            heightView.text = String.format(getString(R.string.text_pc_self_height_cm), metricHeight)
        } else {
            mHeight = HeightConverter.inchesToFeetAndInches(minimumLength + heightAmount)
            heightView.text = String.format(getString(R.string.text_pc_self_height), mHeight.first, mHeight.second)
        }
    }

    companion object {

        private val TAG = HeightFragmentV2::class.java.simpleName

        @JvmStatic
        fun create(questionStep: Int, minimumAge: Int): HeightFragmentV2 {
            return HeightFragmentV2().apply {
                arguments = ProfileArgs.ArgsBuilder.build(minimumAge, questionStep)
            }
        }
    }

    private fun saveHeight() {
        // Posts a seek-height request carrying the user id, the chosen height in centimeters and
        // the gender code from NewOnboardingActivity. onButtonClicked calls this before moving to
        // the next question.
        val loggedInMember = UserSession.getSession()
        val height: Int = if (isMetric) {
            metricHeight
        } else {
            HeightConverter.feetInchesToCentimeters(mHeight.first, mHeight.second)
        }
        val genderCode = NewOnboardingActivity.getGenderCode(loggedInMember)
        EventBus.getDefault().post(NewOnboardingSeekHeightRequestEvent(loggedInMember.userId, height, genderCode))
    }

    override fun onVisibleChanged(visible: Boolean) {
        // Only becoming visible is tracked; hiding the fragment records nothing.
        if (visible) {
            AnalyticsTracker.trackView("_Android_onboarding_self_height_viewed")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
