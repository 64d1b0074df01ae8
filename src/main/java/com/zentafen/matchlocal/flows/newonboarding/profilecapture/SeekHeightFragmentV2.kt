/*
 * Lets the user pick a lower and upper height on a two-thumb RangeSeekBar and posts the chosen
 * range as an OnboardingProfileRequestEvent. onCreate derives default bounds from the stored seek
 * height, falling back to the question's answer list. onCreateView then picks metric or imperial
 * from the locale, places the thumbs at those defaults, and replaces them with the heights saved
 * in the Realm onboarding profile when those fit the question's range. Thumb values are stored
 * inverted against the question maximum. updateHeightLabels turns them back into heights and keeps
 * the selected pairs and centimetre values that collectAnswer later reads.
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
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository
import com.zentafen.matchlocal.membership.account.SeekHeightRepository
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.HeightConverter
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

class SeekHeightFragmentV2 : BaseProfileFragment() {
    @BindView(R.id.heightView)
    lateinit var heightView: TextView
    @BindView(R.id.rangeBar)
    lateinit var mRangeSeekBar: RangeSeekBar
    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView
    /**
     * Question bounds in inches, read from mQuestion in onCreate; both the thumb inversion and the
     * conversion back to heights are anchored on them.
     */
    private var maxQuestionLength = 0
    private var minQuestionLength = 0
    /**
     * Default range in inches and centimetres: first taken from the saved seek height, then
     * replaced from the answer list by adjustHeightRanges when out of bounds, and used to place
     * the thumbs before saved profile heights are applied.
     */
    private var minHeightInches = 0
    private var maxHeightInches = 0
    private var minQuestionHeightCm = 0
    private var maxQuestionHeightCm = 0
    private var minHeightCm = 0
    private var maxHeightCm = 0
    /**
     * Feet-and-inches pairs for each thumb, set by updateHeightLabels; collectAnswer reads them in
     * imperial mode, so it must not run before onCreateView has placed the thumbs, or the lateinit
     * access throws.
     */
    private lateinit var lowerHeightPair: Pair<Int, Int>
    private lateinit var upperHeightPair: Pair<Int, Int>
    /**
     * Centimetre selections that collectAnswer reads in metric mode only.
     */
    private var selectedLowerCm = 0
    private var selectedUpperCm = 0
    private var lowerLabel: String? = null
    private var upperLabel: String? = null

    /**
     * Set in onCreateView from the locale; every mapping between thumb values and heights branches
     * on it, so it must be set before setThumbValues runs.
     */
    private var useMetric = false

    companion object {
        private val TAG = SeekHeightFragmentV2::class.java.simpleName

        @JvmStatic
        fun newInstance(position: Int, heightUnit: Int): SeekHeightFragmentV2 {
            val fragment = SeekHeightFragmentV2()
            fragment.arguments = ProfileArgs.ArgsBuilder.build(heightUnit, position)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        minQuestionLength = mQuestion.minimumLength
        maxQuestionLength = mQuestion.maximumLength
        // The question limits are treated as inches and converted once here, so the metric paths
        // can reuse the centimetre bounds.
        minQuestionHeightCm = HeightConverter.inchesToCm(minQuestionLength)
        maxQuestionHeightCm = HeightConverter.inchesToCm(maxQuestionLength)

        AppLogger.debug(TAG, "Question.getMinimumLength(): " + minQuestionLength + " Question.getMaximumLength(): " + maxQuestionLength)
        val seekHeight = SeekHeightRepository.getSeekHeight()
        // With no stored seek height the defaults stay 0, which is below any positive question
        // minimum, so adjustHeightRanges then replaces both from the answer list.
        if (seekHeight != null) {
            minHeightCm = seekHeight.minHeightCm
            maxHeightCm = seekHeight.maxheightCm
            minHeightInches = HeightConverter.cmToInches(seekHeight.minHeightCm)
            maxHeightInches = HeightConverter.cmToInches(seekHeight.maxheightCm)

            AppLogger.debug(TAG, "minHeightInches: " + minHeightInches + " maxHeightInches: " + maxHeightInches)
            AppLogger.debug(TAG, "minHeightCm: " +seekHeight.minHeightCm + " maxHeightCm: " + seekHeight.maxheightCm)
        }
        adjustHeightRanges()
    }

    /**
     * Replaces each default bound that lies outside minQuestionLength..maxQuestionLength inches.
     * With more than three answers, indexes 2 and 3 are parsed as centimetres; with two or three
     * answers, indexes 0 and 1 are parsed as inches. Each answerValue must be an integer string,
     * since Integer.parseInt throws otherwise. For example, with a question of 48–84, a stored
     * minimum of 40 inches and four answers, answer 2's value becomes minHeightCm. With one answer
     * or none, the bound is left as it was.
     */
    private fun adjustHeightRanges() {
        if (minQuestionLength > minHeightInches || maxQuestionLength < minHeightInches) {
            val answerList = mQuestion.answerList
            if (answerList != null && answerList.size > 3) {
                val answer = answerList[2]
                minHeightCm = Integer.parseInt(answer?.answerValue)
                minHeightInches = HeightConverter.cmToInches(minHeightCm)
            } else if (answerList != null && answerList.size > 1) {
                val answer = answerList[0]
                minHeightInches = Integer.parseInt(answer?.answerValue)
                minHeightCm = HeightConverter.inchesToCm(minHeightInches)
                AppLogger.debug(TAG, "mDefaultLHeightInches " + minHeightInches + " answer = " + answer?.answerText)
            }
        }
        if (minQuestionLength > maxHeightInches || maxQuestionLength < maxHeightInches) {
            val answerList = mQuestion.answerList
            if (answerList != null && answerList.size > 3) {
                val answer = answerList[3]
                maxHeightCm = Integer.parseInt(answer?.answerValue)
                maxHeightInches = HeightConverter.cmToInches(maxHeightCm)
            } else if (answerList != null && answerList.size > 1) {
                val answer = answerList[1]
                maxHeightInches = Integer.parseInt(answer?.answerValue)
                maxHeightCm = HeightConverter.inchesToCm(maxHeightInches)
                AppLogger.debug(TAG, "mDefaultUHeightInches " + maxHeightInches + " answer = " + answer?.answerText)
            }
        }
        // Each unit is reordered on its own, so after this both pairs run low to high even if the
        // answers were given high to low.
        if (minHeightInches > maxHeightInches) {
            var temp = minHeightInches
            minHeightInches = maxHeightInches
            maxHeightInches = temp
        }
        if (minHeightCm > maxHeightCm) {
            val temp = minHeightCm
            minHeightCm = maxHeightCm
            maxHeightCm = temp
        }
        AppLogger.debug(TAG, "minHeightInches: " + minHeightInches + " maxHeightInches: " + maxHeightInches)
    }


    /**
     * lHeight and uHeight are sent as centimetre values in both branches (imperial pairs go
     * through feetInchesToCm); heightUnit reports the unit the screen was shown in, 1 for metric
     * and 0 for imperial.
     */
    override fun collectAnswer() {
        val profileRequestEvent = OnboardingProfileRequestEvent(false)
        if (useMetric) {
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("lHeight", Integer.toString(selectedLowerCm)))
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("uHeight", Integer.toString(selectedUpperCm)))
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("heightUnit", Integer.toString(1)))
        } else {
            val lowerHeight = HeightConverter.feetInchesToCm(lowerHeightPair.first, lowerHeightPair.second)
            val upperHeight = HeightConverter.feetInchesToCm(upperHeightPair.first, upperHeightPair.second)
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("lHeight", Integer.toString(lowerHeight)))
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("uHeight", Integer.toString(upperHeight)))
            profileRequestEvent.addField(OnboardingProfileRequestEvent.RequestParam("heightUnit", Integer.toString(0)))
        }
        EventBus.getDefault().post(profileRequestEvent)
    }

    /**
     * Checks that the heights saved in the Realm onboarding profile fit the question, all compared
     * in centimetres: the saved lower height must be at least the question minimum, and the saved
     * upper height must lie between the question minimum and maximum. Both branches derive the
     * same centimetre bounds from the inch limits. The Realm instance opened here is closed before
     * returning.
     */
    private fun isHeightRangeValid(): Boolean {
        var isMinHeightValid: Boolean
        var minAnswerHeight: Int
        var maxAnswerHeight: Int
        val realm = Realm.getDefaultInstance()
        val onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(realm)
        if(useMetric) {
            minAnswerHeight = minQuestionHeightCm;
            maxAnswerHeight = maxQuestionHeightCm;
        } else{
            minAnswerHeight = HeightConverter.inchesToCm(minQuestionLength)
            maxAnswerHeight = HeightConverter.inchesToCm(maxQuestionLength)
        }

        isMinHeightValid = (onboardingProfile.getlHeightCm() >= minAnswerHeight) && (minAnswerHeight <= onboardingProfile.getuHeightCm()) && (maxAnswerHeight >= onboardingProfile.getuHeightCm())
        realm.close()

        AppLogger.debug(TAG, "isHeightRangeValid: $isMinHeightValid")
        return isMinHeightValid
    }



    /**
     * Thumbs are first placed at the defaults from onCreate, then loadSavedHeights may move them
     * to the profile's heights; the unit must be chosen before either happens.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = initializeView(inflater, container, R.layout.fragment_newonboarding_seek_height_v2)
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        if (LocalizationHelper.getUnitOfMeasure(requireActivity()) === LocalizationHelper.UnitOfMeasure.Metric) {
            useMetric = true
            setThumbValues(minHeightCm, maxHeightCm)
        } else {
            useMetric = false
            setThumbValues(minHeightInches, maxHeightInches)
        }
        mRangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBarListener {
            override fun onValuesChanged(view: RangeSeekBar, index: Int, newMinInches: Int) {
                updateHeightLabels(index, newMinInches)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, index: Int, newMinInches: Int) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, index: Int, newMinInches: Int) {}
        })
        loadSavedHeights()
        return view
    }

    /**
     * Converts an inverted thumb value back into a height and refreshes the summary text. Index 0
     * is the upper thumb and any other index is the lower one, because setThumbValues stores the
     * upper height first.
     */
    private fun updateHeightLabels(index: Int, newInches: Int) {
        AppLogger.debug(TAG, "index: $index newInches $newInches")
        // The height is the question minimum plus (scaleRangeMax − thumb). Since the thumb holds
        // offset − height, this gives back the original height only when scaleRangeMax equals the
        // question span. For example, a question of 48–84 inches with scaleRangeMax 36 and a
        // height of 72 gives thumb 12, value 24, and 48 + 24 = 72.
        val value = mRangeSeekBar.scaleRangeMax - newInches
        val inches: Pair<Int,Int>
        var cms : Int

        if(useMetric) {
            cms = minQuestionHeightCm + value
            inches = HeightConverter.toMetricPair(cms)
        } else {
            inches = HeightConverter.toImperialPair(minQuestionLength + value)
        }

        if (index != 0) {
            lowerHeightPair = inches
            selectedLowerCm = minQuestionHeightCm + value
            lowerLabel = if(useMetric) "${selectedLowerCm} ${getString(R.string.cms)}" else mRangeSeekBar.formatHeight(inches)
        } else {
            upperHeightPair = inches
            selectedUpperCm = minQuestionHeightCm + value
            upperLabel = if(useMetric) "${selectedUpperCm} ${getString(R.string.cms)}" else mRangeSeekBar.formatHeight(inches)
        }

        val heightLabel = PronounHelper
            .getPronounForUser(UserSession.getSession())
            .resolve(requireActivity())

        // Formats with whatever label the other thumb last produced; on the first setThumbValues
        // pass the lower label is still null when index 0 is handled, and the following call for
        // index 1 fills it in.
        val countText = String.format(getString(R.string.text_seek_height), heightLabel, lowerLabel, upperLabel)
        heightView.text = countText
    }

    @OnClick
    fun onSaveAndContinue() {
        AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Height_Answered")
        submit()
    }

    /**
     * Only the change to visible is tracked; hiding the page logs nothing.
     */
    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            AnalyticsTracker.trackView("_New_Onboarding_V2_Seek_Height_Viewed")
        }
    }

    /**
     * Moves the thumbs to the saved profile heights only when isHeightRangeValid passes; otherwise
     * the defaults from onCreate stay. Metric uses the saved centimetres directly, while imperial
     * converts them to inches first.
     */
    private fun loadSavedHeights() {
        if(!isHeightRangeValid()) {
            return
        }

        var lHeightInInches: Int
        var uHeightInInches: Int

        val realm = Realm.getDefaultInstance()
        val onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(realm)
        lHeightInInches = HeightConverter.cmToInches(onboardingProfile.getlHeightCm())
        uHeightInInches = HeightConverter.cmToInches(onboardingProfile.getuHeightCm())
        AppLogger.debug(TAG, "lHeightInInches : $lHeightInInches uHeightInInches: $uHeightInInches")

        if(useMetric) {
            setThumbValues(onboardingProfile.getlHeightCm(), onboardingProfile.getuHeightCm())
        } else {
            setThumbValues(lHeightInInches, uHeightInInches)
        }

        realm.close()
    }

    /**
     * Thumbs hold heights inverted against the question maximum (centimetres or inches depending
     * on useMetric), with the upper height first. For example, a maximum of 84 and a range of
     * 60–72 gives [12, 24]. Both labels are then refreshed so the text matches the new positions.
     */
    private fun setThumbValues(lowerHeight: Int, upperHeight: Int) {
        val thumbValues = mutableListOf<Int>()
        val offset: Int = if (useMetric) maxQuestionHeightCm else maxQuestionLength
        thumbValues.add(offset - upperHeight)
        thumbValues.add(offset - lowerHeight)
        mRangeSeekBar.setDefaultThumbsValue(thumbValues)
        updateHeightLabels(0, thumbValues[0])
        updateHeightLabels(1, thumbValues[1])
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
