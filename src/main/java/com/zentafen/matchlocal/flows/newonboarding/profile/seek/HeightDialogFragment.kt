/*
 * Shows a dialog where the user picks a lower and upper height with a two-thumb slider, in
 * centimetres or inches depending on locale, and reports the pair in centimetres. newInstance
 * assigns the question, a saved "lower, upper" centimetre string and the listener. onCreate then
 * chooses starting heights from that string, from the stored seek height, or zero, and
 * adjustHeightRanges replaces any height outside the question's bounds with defaults taken from
 * its answers. onCreateView sets up the slider, whose values run inverted from the top of the
 * range, and each thumb move goes through updateHeightText to refresh the label and the selected
 * values. Save sends the selection to the listener and posts it on the EventBus before dismissing.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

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
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.membership.account.SeekHeightRepository
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.HeightConverter
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class HeightDialogFragment : BaseDialogFragment() {
    /**
     * Set only by newInstance and read in onCreate, so it must be assigned before the fragment is
     * created.
     */
    private lateinit var question: Question
    private lateinit var onAnswerStateChangedListener: AnswerStateChangedListener
    /**
     * Feet-and-inches pairs for the lower and upper thumb, first written by the two
     * updateHeightText calls in setupRangeSeekBar; submitHeightAnswer reads them in imperial mode,
     * so onCreateView must have run first.
     */
    private lateinit var currLHeight: Pair<Int, Int>
    private lateinit var currUHeight: Pair<Int, Int>

    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView
    @BindView(R.id.heightView)
    lateinit var heightView: TextView
    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.seekBar)
    lateinit var mRangeSeekBar: RangeSeekBar

    /**
     * Saved answer as "lower, upper" in centimetres, the same format submitHeightAnswer hands to
     * the listener; null when there is none.
     */
    private var heightRange: String? = null
    /**
     * The question's inch bounds converted to centimetres; minHeightCm is the base that every
     * slider offset is added to.
     */
    private var minHeightCm = 0
    private var maxHeightCm = 0
    /**
     * Starting lower and upper heights in centimetres, corrected by adjustHeightRanges and used
     * for the metric slider.
     */
    private var lHeightCm = 0
    private var uHeightCm = 0
    /**
     * Heights last picked on the slider; submitted unchanged only in metric mode.
     */
    private var selectedLHeightCm = 0
    private var selectedUHeightCm = 0
    private var lHeightText: String? = null
    private var uHeightText: String? = null

    /**
     * The question's allowed range in inches, as passed to inchesToCm.
     */
    private var minLength: Int = 0
    private var maxLength: Int = 0
    /**
     * Starting lower and upper heights in inches, despite the min/max names; used for the imperial
     * slider.
     */
    private var minHeightInches: Int = 0
    private var maxHeightInches: Int = 0

    /**
     * Set from the locale in onCreateView, so it is still false throughout onCreate.
     */
    private var isMetric: Boolean = false

    /**
     * Top of the slider scale in the current unit; thumb values are this minus a height, so taller
     * heights sit at smaller values.
     */
    private val sameUnitsLengthValue: Int
        get() = if (isMetric) maxHeightCm else maxLength

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the fields newInstance assigned directly, across configuration
        // changes.
        retainInstance = true

        minLength = question.minimumLength
        maxLength = question.maximumLength

        minHeightCm = HeightConverter.inchesToCm(minLength)
        maxHeightCm = HeightConverter.inchesToCm(maxLength)

        AppLogger.d(TAG, "Question.getMinimumLength(): $minLength Question.getMaximumLength(): $maxLength")

        val seekHeight = SeekHeightRepository.getSeekHeight()

        val lHeightCm: Int
        val uHeightCm: Int

        // A saved answer takes priority over the stored seek height; with neither, both start at 0
        // cm, which adjustHeightRanges replaces when 0 falls outside the question's range. A
        // string without ", " throws at heights[1].
        if (heightRange != null) {
            val heights = heightRange!!.split(", ")
            lHeightCm = Integer.parseInt(heights[0])
            uHeightCm = Integer.parseInt(heights[1])
        } else if (seekHeight != null) {
            lHeightCm = seekHeight.minHeightCm
            uHeightCm = seekHeight.maxheightCm
        } else {
            lHeightCm = 0
            uHeightCm = 0
        }
        this.lHeightCm = lHeightCm
        this.uHeightCm = uHeightCm

        minHeightInches = HeightConverter.cmToInches(lHeightCm)
        maxHeightInches = HeightConverter.cmToInches(uHeightCm)

        AppLogger.d(TAG, "minHeightInches: $minHeightInches maxHeightInches: $maxHeightInches")
        AppLogger.d(TAG, "minHeightCm: $lHeightCm maxHeightCm: $uHeightCm")

        adjustHeightRanges()
    }

    private fun adjustHeightRanges() {
        var defaultHeightInches: Int
        var defaultHeightCm: Int

        // A lower height outside minLength..maxLength falls back to an answer: with more than
        // three answers, the third holds centimetres; with two or three answers, the first holds
        // inches. With fewer than two answers, nothing changes.
        if (minLength > minHeightInches || maxLength < minHeightInches) {
            val answerList = question.answerList
            if (answerList != null && answerList.size > 3) {
                val answer = answerList[2]
                defaultHeightCm = Integer.parseInt(answer?.answerValue)
                minHeightInches = HeightConverter.cmToInches(defaultHeightCm)
                lHeightCm = defaultHeightCm
            } else if (answerList != null && answerList.size > 1) {
                val answer = answerList[0]
                defaultHeightInches = Integer.parseInt(answer?.answerValue)
                defaultHeightCm = HeightConverter.inchesToCm(defaultHeightInches)
                minHeightInches = defaultHeightInches
                lHeightCm = defaultHeightCm
                AppLogger.d(TAG, "defaultLHeightInches $minHeightInches answer = " + answer?.answerText)
            }
        }

        // The same fallback for the upper height, using the fourth answer (centimetres) or the
        // second (inches).
        if (minLength > maxHeightInches || maxLength < maxHeightInches) {
            val answerList = question.answerList
            if (answerList != null && answerList.size > 3) {
                val answer = answerList[3]
                defaultHeightCm = Integer.parseInt(answer?.answerValue)
                maxHeightInches = HeightConverter.cmToInches(defaultHeightCm)
                uHeightCm = defaultHeightCm
            } else if (answerList != null && answerList.size > 1) {
                val answer = answerList[1]
                defaultHeightInches = Integer.parseInt(answer?.answerValue)
                defaultHeightCm = HeightConverter.inchesToCm(defaultHeightInches)
                maxHeightInches = defaultHeightInches
                uHeightCm = defaultHeightCm
                AppLogger.d(TAG, "mDefaultUHeightInches $maxHeightInches answer = " + answer?.answerText)
            }
        }

        // Keeps lower at or below upper in each unit, even when a saved range or the answer
        // defaults come in reversed.
        if (minHeightInches > maxHeightInches) {
            val min = maxHeightInches
            val max = minHeightInches
            minHeightInches = min
            maxHeightInches = max
        }

        if (lHeightCm > uHeightCm) {
            val min = uHeightCm
            val max = lHeightCm
            lHeightCm = min
            uHeightCm = max
        }
        AppLogger.d(TAG, "minHeightInches: $minHeightInches maxHeightInches: $maxHeightInches")


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val rootView = inflateView(inflater, container, R.layout.fragment_newonboarding_seek_height_pill_mode)

        mQuestionView.text = question.questionText
        questionTitle.text = question.displayTitle
        // The metric slider gets centimetre heights and the imperial one gets inches; isMetric
        // also selects sameUnitsLengthValue and the label format.
        if (LocalizationHelper.getUnitOfMeasure(requireContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
            isMetric = true
            setupRangeSeekBar(lHeightCm, uHeightCm)
        } else {
            isMetric = false
            setupRangeSeekBar(minHeightInches, maxHeightInches)
        }

        mRangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBarListener {
            override fun onValuesChanged(rangeSeekBar: RangeSeekBar, index: Int, newInches: Int) {
                updateHeightText(index, newInches)
            }

            override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar, index: Int, newInches: Int) {

            }

            override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar, index: Int, newInches: Int) {

            }
        })

        AnalyticsTracker.trackView("_Android_Pill_Page_Height_Viewed")

        return rootView
    }

    /**
     * Called when a slider thumb moves. Index 1 is the lower height and index 0 the upper height;
     * newInches is the thumb's new position on the slider scale.
     */
    private fun updateHeightText(index: Int, newInches: Int) {
        AppLogger.d(TAG, "index: $index newInches $newInches")
        // Turns the thumb value back into an offset above the bottom of the range; e.g. with
        // scaleRangeMax 60 and a thumb at 20, the height is minHeightCm + 40 in metric, or
        // minLength + 40 inches otherwise.
        val inchOffset = mRangeSeekBar.scaleRangeMax - newInches

        val currHeight: Pair<Int, Int> = if (isMetric) {
            HeightConverter.cmToFeetAndInches(minHeightCm + inchOffset)
        } else {
            HeightConverter.inchesToFeetAndInches(minLength + inchOffset)
        }
        // Any index other than 0 is the lower thumb. The selected value adds the offset to
        // minHeightCm in both modes; imperial submission uses the feet-and-inches pairs instead.
        if (index != 0) {
            currLHeight = currHeight
            selectedLHeightCm = minHeightCm + inchOffset
            lHeightText = if (isMetric) selectedLHeightCm.toString() + " " + getString(R.string.cms) else mRangeSeekBar.formatHeight(currHeight)
        } else {
            currUHeight = currHeight
            selectedUHeightCm = minHeightCm + inchOffset
            uHeightText = if (isMetric) selectedUHeightCm.toString() + " " + getString(R.string.cms) else mRangeSeekBar.formatHeight(currHeight)
        }

        // The label is rebuilt on every move from the pronoun and both height texts.
        val genderString = PronounHelper.getPronounForUser(UserSession.getSession()).resolve(context)
        heightView.text = java.lang.String.format(getString(R.string.text_seek_height), genderString, lHeightText, uHeightText)
    }

    @OnClick
    fun onSaveAndContinue() {
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Height_Saved")
        submitHeightAnswer()
        dismiss()
    }

    @OnClick
    fun onDialogDismiss() {
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Height_Closed")
        dismiss()
    }

    private fun submitHeightAnswer() {
        val event = OnboardingProfileRequestEvent(false)

        val lHeight: Int
        val uHeight: Int

        // Metric uses the centimetre values directly, while imperial converts the feet-and-inches
        // pairs, so both paths submit centimetres.
        if (isMetric) {
            lHeight = selectedLHeightCm
            uHeight = selectedUHeightCm
        } else {
            lHeight = HeightConverter.feetAndInchesToCm(currLHeight.first, currLHeight.second)
            uHeight = HeightConverter.feetAndInchesToCm(currUHeight.first, currUHeight.second)
        }

        // This is the same "lower, upper" string that onCreate parses from heightRange when the
        // dialog is reopened.
        onAnswerStateChangedListener.onAnswerStateChanged(question.formKey, lHeight.toString() + ", " + uHeight)
        event.addField(OnboardingProfileRequestEvent.RequestParam("lHeight", lHeight.toString()))
        event.addField(OnboardingProfileRequestEvent.RequestParam("uHeight", uHeight.toString()))
        event.addField(OnboardingProfileRequestEvent.RequestParam("heightUnit", 1.toString()))
        EventBus.getDefault().post(event)
    }

    private fun setupRangeSeekBar(minHeight: Int, maxHeight: Int) {
        val newHeights = ArrayList<Int>()
        // Inverted values, upper height first and lower second: e.g. imperial with maxLength 84
        // and heights 60 and 72 gives [12, 24]. Index 0 is then labelled as upper and index 1 as
        // lower.
        newHeights.add(sameUnitsLengthValue - maxHeight)
        newHeights.add(sameUnitsLengthValue - minHeight)
        mRangeSeekBar.setDefaultThumbsValue(newHeights)
        // Runs the thumbs' starting values through the change handler so the labels and
        // currLHeight/currUHeight are set before any drag.
        updateHeightText(0, newHeights[0])
        updateHeightText(1, newHeights[1])
    }

    companion object {

        private val TAG = HeightDialogFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }


        /**
         * Must be used instead of the constructor, because onCreate reads question and
         * adjustHeightRanges reads its answers; the fields are assigned directly rather than
         * through arguments.
         */
        fun newInstance(question: Question, heightRange: String?, onAnswerStateChangedListener: AnswerStateChangedListener): HeightDialogFragment {

            val fragment = HeightDialogFragment()

            fragment.question = question
            fragment.heightRange = heightRange
            fragment.onAnswerStateChangedListener = onAnswerStateChangedListener

            return fragment
        }
    }
}
