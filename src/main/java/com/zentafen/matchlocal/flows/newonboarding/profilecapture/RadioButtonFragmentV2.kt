/*
 * Shows one onboarding question as a list of options in a RecyclerView and advances on its own
 * shortly after the user picks an option. Each selection restarts a 300 ms delayed message on
 * questionHandler, and only the last one calls submit(); the save button calls submit() directly.
 * The overridden saveAnswer stores the chosen option's value under the question's form key. For
 * the "edu" key it also copies that value into the activity-scoped EditProfileViewModel and into
 * UserPreferences. Whether it then moves on depends on a feature flag, the device country and that
 * shared value.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.config.AccountConfig
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Onboarding question answered by picking one option from a list.
 */
open class RadioButtonFragmentV2 : BaseCaptureFragment() {

    /**
     * Assigned in createAdapter during onCreateView; saveAnswer reads its selectedPosition, so it
     * must not run before the view exists.
     */
    lateinit var mAdapter: RadioButtonAdapterV2

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView;
    private lateinit var editProfileViewModel: EditProfileViewModel

    // Submits the answer once a delayed selection message arrives
    private val questionHandler = object : Handler() {
        // Runs on the thread that created the fragment, so submit() is called there once the delay
        // from scheduleAdvance passes.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            submit()
        }
    }

    companion object Factory {
        /**
         * Used as the message code both when scheduling and when removing, so one value controls
         * the single pending advance.
         */
        private var skipMessage = 101

        @JvmStatic
        fun newInstance(question: Int, index: Int): RadioButtonFragmentV2 {
            val bundle = ProfileArgs.ArgsBuilder.build(index, question)

            val radioButtonFragment = RadioButtonFragmentV2()
            radioButtonFragment.arguments = bundle

            return radioButtonFragment
        }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
        // The view model is shared across the activity, so resetting it keeps a value left by an
        // earlier screen from driving the country check in saveAnswer.
        editProfileViewModel.value = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflate(inflater, container, R.layout.fragment_radio_button_v2)
        mQuestionView.text = mQuestion.questionText;
        questionTitle.text = displayTitle
        disableSaveButton()
        setupRecyclerView()
        return view
    }

    override fun onDestroyView() {
        // Drops any pending advance so submit() does not run after the bound views are gone.
        questionHandler.removeMessages(skipMessage)
        super.onDestroyView()
    }

    /**
     * Open so subclasses can show another title; by default it is the question's display title.
     */
    open val displayTitle: String
        get() = mQuestion.displayTitle

    @OnClick
    open fun onSkipViewClicked() {
        goToNext()
    }

    @OnClick
    open fun onSaveAndContinue() {
        submit()
    }

    override fun saveAnswer() {
        // answerList elements are nullable, so answer and its answerValue may both be null and are
        // saved as null.
        val answer = mQuestion.answerList[mAdapter.selectedPosition]
        saveAnswer(mQuestion.formKey, answer?.answerValue)

        // The shared value and the stored education are only set for the "edu" question when an
        // answer value exists.
        if (mQuestion.formKey == "edu" && answer != null) {
            answer.answerValue?.let {
                editProfileViewModel.value = it
                UserPreferences.setEducation(it)
            }
        }
        val context = MatchApplication.getContext()
        val configuration = context.resources.configuration
        val country = configuration.locale.country

        // When the flag is on and the locale country is "US", this advances only if the shared
        // value equals "80". For example, an edu answer of "80" moves on and any other value
        // stays. In every other case it always advances.
        if (AccountConfig.isFeatureEnabled() && country == "US") {
            if (editProfileViewModel.value == "80")
                goToNext()
        } else
            goToNext()
    }

    /**
     * "religion" only records analytics, "edu" records analytics and also calls skipAnswer(), and
     * any other key does nothing here.
     */
    override fun onSkipped() {
        when (mQuestion.formKey) {
            "religion" -> AnalyticsTracker.trackAnswerEvent("_Android_onboarding_self_religion_skip")
            "edu" -> {
                AnalyticsTracker.trackEvent("_Android_onboarding_self_education_skip")
                skipAnswer()
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = createAdapter()
    }

    private fun createAdapter(): RecyclerView.Adapter<RadioButtonAdapterV2.ViewHolder> {
        mAdapter = RadioButtonAdapterV2(requireContext(), mQuestion.answerList)
        // The position is ignored; each pick just restarts the delay, since the adapter keeps the
        // selected position itself.
        mAdapter.listener = object : RadioButtonAdapterV2.SelectionListener {
            override fun onSelected(position: Int) {
                scheduleAdvance()
            }
        }
        return mAdapter
    }

    private fun disableSaveButton() {
        setSaveButtonEnabled(false)
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    /**
     * Debounces picks. For example, tapping option A and then B within 300 ms gives one submit,
     * 300 ms after B, using B's position.
     */
    private fun scheduleAdvance() {
        if (questionHandler.hasMessages(skipMessage)) {
            questionHandler.removeMessages(skipMessage)
        }
        questionHandler.sendEmptyMessageDelayed(skipMessage, 300)
    }

    private fun trackViewed() {
        when (mQuestion.formKey) {
            "religion" -> AnalyticsTracker.trackEvent("_Android_onboarding_self_religion_viewed")
            "edu" -> AnalyticsTracker.trackEvent("_Android_onboarding_self_education_viewed")
        }
    }

    override fun onVisibleChanged(viewed: Boolean) {
        // Analytics fire only when the page becomes visible, not when it is hidden.
        if (viewed) {
            trackViewed()
        }
    }
}
