/*
 * Lets the user edit a seek height range on a two-thumb RangeSeekBar and submits the range only
 * when it differs from what was loaded. refreshDisplay reads the question's bounds, derives
 * default heights in initRangeValues, places the thumbs through setupRangeThumbs and then listens
 * for thumb moves. Each move runs updateHeightDisplay, which turns the thumb value back into a
 * feet-and-inches pair, stores it in mLHeight or mUHeight and rewrites the label. openProfile
 * compares those pairs with the initial ones and, on a difference, sends the range through
 * editProfileViewModel.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.OnboardingTextFormatter
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.HeightConverter
import android.widget.TextView

class EditSeekHeightFragment : BaseEditSeekFragment() {

    /**
     * Both views are looked up again on each access, and requireView throws if it is called while
     * the fragment has no view.
     */
    private val rangeBar get() = requireView().findViewById<RangeSeekBar>(R.id.rangeBar)!!
    private val heightView get() = requireView().findViewById<TextView>(R.id.heightView)!!

    /**
     * Current lower and upper pairs are set only by updateHeightDisplay, while the initial pairs
     * hold the loaded values as the baseline for openProfile.
     */
    lateinit var mLHeight:Pair<Int,Int>
    lateinit var initialLHeight: Pair<Int, Int>
    lateinit var mUHeight:Pair<Int,Int>
    lateinit var initialUHeight: Pair<Int, Int>
    private var lHeightLabel: String? = null
    private var uHeightLabel: String? = null
    private var minHeight: Int = 0
    private var maxHeight: Int = 0
    private var defaultLHeightInches:Int = 0
    private var defaultUHeightInches:Int = 0

    override fun showProfile() {
        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekHeight_Viewed")
    }

    override fun refreshDisplay() {
        minHeight = question.minimumLength
        maxHeight = question.maximumLength
        initRangeValues()
        // Must follow initRangeValues, which fills the defaults this reads.
        setupRangeThumbs(defaultLHeightInches,defaultUHeightInches)
        rangeBar.setOnRangeSeekBarChangeListener(object : RangeSeekBarListener {
            override fun onValuesChanged(rangeSeekBar: RangeSeekBar, thumbIndex: Int, thumbValue: Int) {
                updateHeightDisplay(thumbIndex, thumbValue)
            }

            override fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar, thumbIndex: Int, thumbValue: Int) {}

            override fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar, thumbIndex: Int, thumbValue: Int) {}
        })
    }

    // Answer lists of four or more use entries 2 and 3 passed through convertToInches; lists of
    // two or three use entries 0 and 1 as inches already. With fewer than two, the defaults span
    // the full 52..82 range.
    private fun initRangeValues(){
        val answerList = question.answerList as List<Answer>
        if (answerList.size > 3) {
            defaultLHeightInches = HeightConverter.cmToInches(answerList[2].answerValue.toInt())
            defaultUHeightInches = HeightConverter.cmToInches(answerList[3].answerValue.toInt())
        } else if (answerList.size > 1) {
            defaultLHeightInches = answerList[0].answerValue.toInt()
            defaultUHeightInches = answerList[1].answerValue.toInt()
        } else {
            defaultLHeightInches = 52
            defaultUHeightInches = 82
        }
        // The initial pairs are taken before the 52..82 clamp and the swap below, so a stored
        // value outside that range or in reverse order can differ from the thumb-derived pair and
        // be submitted even if the user touches nothing.
        initialLHeight = HeightConverter.inchesToFeetAndInches(defaultLHeightInches)
        initialUHeight = HeightConverter.inchesToFeetAndInches(defaultUHeightInches)

        if (defaultLHeightInches < 52) {
            defaultLHeightInches = 52
        }

        if (defaultUHeightInches > 82) {
            defaultUHeightInches = 82
        }

        // Keep the lower bound below the upper bound.
        if (defaultLHeightInches > defaultUHeightInches) {
            // The right side yields the old lower value while the also block gives the lower bound
            // the old upper value, so 75 and 60 become 60 and 75.
            defaultUHeightInches = defaultLHeightInches.also { defaultLHeightInches = defaultUHeightInches }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_edit_seek_height, container, false)
    }

    private fun updateHeightDisplay(thumbIndex:Int,thumbValue: Int) {
        // Thumb values count down, so the height is minHeight plus the bar's scale maximum minus
        // the thumb value: with minHeight 52, a scale maximum of 30 and thumb value 12 this gives
        // 70 inches.
        val height = rangeBar.getScaleRangeMax() - thumbValue
        val heightPair = HeightConverter.inchesToFeetAndInches(minHeight + height)
        // Index 0 is the upper thumb and any other index the lower one, matching the order built
        // in setupRangeThumbs.
        if (thumbIndex != 0) {
            mLHeight = heightPair
            lHeightLabel = rangeBar.formatHeight(heightPair)
        } else {
            mUHeight = heightPair
            uHeightLabel = rangeBar.formatHeight(heightPair)
        }
        val currentSession = UserSession.getSession()
        val text = String.format(getString(R.string.text_seek_height), OnboardingTextFormatter.create(currentSession).format(context) , lHeightLabel, uHeightLabel)

        heightView.text = text
    }

    override fun openProfile(encryptedUserID: String) {
        // Checking only mLHeight suffices because setupRangeThumbs sets both pairs together.
        // Nothing is sent when all four parts match the initial values, but the page view is
        // cleared either way.
        if (::mLHeight.isInitialized && !(mLHeight.first == initialLHeight.first && mLHeight.second == initialLHeight.second && mUHeight.first == initialUHeight.first && mUHeight.second == initialUHeight.second)) {
            val lHeight = HeightConverter.feetInchesToInches(mLHeight.first, mLHeight.second)
            val uHeight = HeightConverter.feetInchesToInches(mUHeight.first, mUHeight.second)
            editProfileViewModel.updateProfile(encryptedUserID, buildHeightAnswers(lHeight, uHeight))
        }
        AnalyticsTracker2.removePageViewConstantNoBack()
    }

    override fun showMustHave(checked: Boolean) {

    }

    private fun buildHeightAnswers(lHeight: Int, uHeight: Int): List<OnboardingProfileRequestEvent.RequestParam> {
        val requestParamList = ArrayList<OnboardingProfileRequestEvent.RequestParam>()
        requestParamList.add(OnboardingProfileRequestEvent.RequestParam("lHeight", "$lHeight"))
        requestParamList.add(OnboardingProfileRequestEvent.RequestParam("uHeight", "$uHeight"))
        requestParamList.add(OnboardingProfileRequestEvent.RequestParam("heightUnit", 1.toString()))

        return requestParamList
    }

    private fun setupRangeThumbs(lHeight: Int, uHeight: Int) {
        // Thumb values count down from the maximum height.
        val answerValueList = ArrayList<Int>()
        // The upper height goes first as index 0: with maxHeight 82, heights 60 and 75 become
        // thumb values 22 and 7, stored as [7, 22].
        answerValueList.add(maxHeight - uHeight)
        answerValueList.add(maxHeight - lHeight)

        rangeBar.setDefaultThumbsValue(answerValueList)
        val upperThumbValue = answerValueList.get(0)
        // Both calls are needed so that both pairs and both labels are filled; the first call
        // still formats with whatever lower label was set before.
        updateHeightDisplay(0, upperThumbValue)
        val lowerThumbValue = answerValueList.get(1)
        updateHeightDisplay(1, lowerThumbValue)
    }

    companion object {

        private val TAG = EditSeekHeightFragment::class.java.simpleName

        fun newInstance(editProfileQuestion:SeekQuestion) : EditSeekHeightFragment{
            return EditSeekHeightFragment().apply {
                arguments = BaseEditSeekFragment.createArguments(editProfileQuestion)
            }
        }
    }
}
