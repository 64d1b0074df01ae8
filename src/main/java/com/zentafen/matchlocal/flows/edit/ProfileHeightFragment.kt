/*
 * Lets the user edit their own height on a seek bar and saves the change when they leave the
 * screen. onAttach injects the factory, onCreate gets the two activity-scoped view models, and
 * onActivityCreated observes the profile, which sets the header, and the edit-profile result. Each
 * result finds the height question, seeds the seek bar from its answer and installs a listener
 * that redraws the label. The height field holds the value last shown and initialHeight the stored
 * answer; back and up both compare them before calling saveHeight.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.EditProfileQuestion
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.HeightConverter
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ProfileHeightFragment : BaseFragment(), BackPressHandler {
    @Suppress("MagicNumber")
    companion object {
        /**
         * The id is stored under "ENCRYPTED_USER", the same key onCreate reads back; without
         * arguments onCreate falls back to an empty string.
         */
        fun newInstance(encryptedUserId: String): ProfileHeightFragment {
            val fragment = ProfileHeightFragment()
            Bundle().also {
                it.putString("ENCRYPTED_USER", encryptedUserId)
                fragment.arguments = it
            }
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var profile: Profile? = null
    private lateinit var profileViewModel: ProfileViewModel

    private val tag = ProfileHeightFragment::class.java.simpleName

    /**
     * Set by the editProfileResult observer, and read by initSeekBar right after.
     */
    lateinit var editProfileQuestion: EditProfileQuestion
    private var minHeight: Int = 0
    /**
     * Stays -1 until initSeekBar sets it from the answer and clamps it into the 52 to 82 range.
     */
    private var currentHeight: Int = -1
    /**
     * Pair produced by the last redraw of the label; saveHeightIfChanged sends its two parts.
     */
    lateinit var height: Pair<Int, Int>

    /**
     * Taken from the stored answer before clamping, so a stored value outside the range always
     * counts as changed once the label is drawn.
     */
    lateinit var initialHeight: Pair<Int, Int>

    private lateinit var encryptedUserId: String
    private lateinit var editProfileViewModel: EditProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        encryptedUserId = arguments?.getString("ENCRYPTED_USER") ?: ""
        profileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
        minHeight = 52 // lowest selectable height, in inches
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_self_height, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfHeight_Viewed")
        // Each profile emission resets the header, which needs the host activity to be a
        // QuestionAnswerActivity or the cast throws.
        profileViewModel.getProfile().observe(viewLifecycleOwner, object : Observer<Profile?> {
            override fun onChanged(p: Profile?) {
                profile = p
                val activityTitle = context?.getString(R.string.edit_profile_height_question)
                (activity as QuestionAnswerActivity).setHeaderText(activityTitle ?: "")
            }

        })

        // Every new result rebuilds the seek bar, so initialHeight is reset to the answer in that
        // result.
        editProfileViewModel.editProfileResult.observe(viewLifecycleOwner, Observer { editProfileResult ->
            editProfileQuestion = findHeightQuestion(editProfileResult)
            initSeekBar()
        })


    }

    /**
     * Returns the first question with form key "height" inside a subsection titled "Basics", and
     * throws if the search ends without a match.
     */
    private fun findHeightQuestion(response: EditProfileResponse): EditProfileQuestion {
        response.getSections()?.forEach { section ->
            section.subSections?.forEach { subsection ->
                if (subsection.getDisplayTitle() == "Basics") {
                    subsection.getQuestionList()?.forEach { question ->
                        if (question.formKey == "height") {
                            return question
                        }
                    }
                }
            }
        }
        throw RuntimeException("Did not find Question for criteria ")
    }

    private fun initSeekBar() {
        // The answer is parsed as a double before truncation, so a value such as "67.0" yields 67.
        // A null or empty list, or a null first answer or value, falls back to 67.
        val height = editProfileQuestion.answerList?.firstOrNull()?.answerValue?.toDouble()?.toInt() ?: 67
        initialHeight = HeightConverter.inchesToFeetAndInches(height)
        currentHeight =
            editProfileQuestion.answerList?.firstOrNull()?.answerValue?.toDouble()?.toInt() ?: 67
        // Clamping example: an answer of 90 becomes 82 and an answer of 40 becomes minHeight, 52.
        if (currentHeight < minHeight) {
            currentHeight = minHeight
        } else if (currentHeight > 82) {
            currentHeight = 82
        }
        // A new listener is set on each call; only the value-change callback does any work.
        view!!.findViewById<RangeSeekBar>(R.id.seekBar)!!.also {
            it.setOnRangeSeekBarChangeListener(object : RangeSeekBarListener {
                override fun onStartTrackingTouch(
                    rangeSeekBar: RangeSeekBar,
                    leftValue: Int,
                    rightValue: Int
                ) {
                }

                override fun onValuesChanged(
                    seekBar: RangeSeekBar,
                    leftValue: Int,
                    rightValue: Int
                ) {
                    // Only the right thumb is read, because setInitialThumb seeds a single thumb
                    // value.
                    updateViewOnHeightChange(rightValue)
                }

                override fun onStopTrackingTouch(
                    rangeSeekBar: RangeSeekBar,
                    leftValue: Int,
                    rightValue: Int
                ) {
                }

            })
        }
        setInitialThumb(currentHeight)
    }

    // The seek bar runs inverted: its maximum value stands for the minimum height.
    private fun setInitialThumb(i: Int) {
        // Example with a scale maximum of 30: a height of 67 gives 15 inches above the minimum, so
        // the thumb is placed at 30 - 15 = 15.
        val newInches = i - minHeight
        val rightThumbVal = view!!.findViewById<RangeSeekBar>(R.id.seekBar)!!.scaleRangeMax - newInches
        val thumbList = ArrayList<Int>()
        thumbList.add(rightThumbVal)
        view!!.findViewById<RangeSeekBar>(R.id.seekBar)!!.setDefaultThumbsValue(thumbList)
        // Draws the label at once, without waiting for a change callback.
        updateViewOnHeightChange(rightThumbVal)
    }

    private fun updateViewOnHeightChange(rightValue: Int) {
        Logger.d(tag, "updateViewOnHeightChange newInches $rightValue")

        // Undoes the inversion: with a maximum of 30, a right value of 15 gives 15, and adding
        // minHeight gives 67 again.
        val newInches = view!!.findViewById<RangeSeekBar>(R.id.seekBar)!!.scaleRangeMax - rightValue

        height = HeightConverter.inchesToFeetAndInches(newInches + minHeight)

        view!!.findViewById<TextView>(R.id.heightView)!!.apply {
            // The format string takes the two parts of the pair in order, first then second.
            text = String.format(
                getString(R.string.text_pc_self_height),
                this@ProfileHeightFragment.height.first,
                this@ProfileHeightFragment.height.second
            )
        }

    }

    /**
     * Saves before returning false.
     */
    override fun onBackPressed(): Boolean {
        saveHeightIfChanged()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up button triggers a save, and it also returns false; every other item goes to
        // the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                saveHeightIfChanged()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return false
    }

    private fun saveHeightIfChanged() {
        // Does nothing until initSeekBar has run, since height and initialHeight are lateinit. The
        // update is sent only when either part of the pair differs.
        if (!::height.isInitialized || !::initialHeight.isInitialized) return
        // Example: if both pairs hold the same two numbers, no request is sent.
        if (this.height.first != initialHeight.first || height.second != initialHeight.second) {
            editProfileViewModel.saveHeight(encryptedUserId, height.first, height.second)
        }
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready when onCreate builds
        // the view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Runs alongside the page view tracked in onActivityCreated, at the end of the fragment's
        // life.
        AnalyticsTracker2.removePageViewConstant()
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
