/*
 * Shows one profile question as a scrolling list of answer choices, with Save and Skip actions and
 * analytics events chosen by the question's form key. The question comes from the inherited
 * mQuestion; onCreateView fills the header and title from it and then builds the list. Save sends
 * an event and calls submit(), Skip sends an event and moves on, and collectAnswer hands the
 * adapter's selected values to saveAnswers under the question's form key. Picking an answer marked
 * isDefault schedules an adapter refresh through a per-fragment Handler, delayed 300 ms and
 * restarted on each new pick.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.config.AccountConfig
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ChoiceAnswerAdapter
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceAdapterV2
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

import io.realm.RealmList

class SeekMultiChoiceFragmentV2 : BaseProfileFragment() {

    @BindView(R.id.recyclerView) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.saveButton) lateinit var mSaveButton: Button
    @BindView(R.id.questionHeader) lateinit var mQuestionView: TextView
    @BindView(R.id.questionTitle) lateinit var questionTitle: TextView

    lateinit var mAdapter: ChoiceAnswerAdapter
    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the fragment, so
     * the delayed refresh runs on that thread.
     */
    private val  handler = DelayedHandler()

    companion object {
        // The message code that both schedules and cancels the delayed refresh; it is a var in the
        // companion, so changing it affects every instance.
        var messageWhat = 101
        @JvmStatic
        fun newInstance(questionIndex: Int, profileIndex: Int) : SeekMultiChoiceFragmentV2 {
            return SeekMultiChoiceFragmentV2().apply {
                // Note the order: profileIndex is passed first and questionIndex second, the
                // reverse of this method's parameters.
                arguments = ProfileArgs.ArgsBuilder.build(profileIndex, questionIndex)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come before the next lines, which read the bound text views.
        val view = inflateLayout(inflater, container, R.layout.fragment_newonboarding_seek_multi_choice_v2)
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        setupRecyclerView()
        return view
    }

    override fun collectAnswer() {
        val savedAnswers = mAdapter.getSelectedValues()
        saveAnswers(mQuestion.formKey, savedAnswers)
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        trackSaveClick()
        submit()
    }

    @OnClick(R.id.skip)
    fun onSkip() {
        trackSkipClick()
        goToNext()
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        // activity!! throws if the fragment is not attached when the list is built.
        val linearLayoutManager = LinearLayoutManager(activity!!.applicationContext)
        mRecyclerView.setLayoutManager(linearLayoutManager)
        val answerList: RealmList<Answer> = mQuestion.answerList
        // Copies the RealmList into a plain list, so the filter below replaces this copy and
        // leaves the question's own answer list untouched.
        var filteredAnswers: List<Answer> = answerList.toMutableList()
        // drop answer value 223 from the marital status choices when the config flag is set
        if(AccountConfig.isFeatureEnabled() && mQuestion.formKey == "seekMarital" ) {
            filteredAnswers = filteredAnswers.filter { it.answerValue != "223" }
        }
        mAdapter = ChoiceAnswerAdapter(requireContext(),filteredAnswers, null)
        // The listener reacts only to answers marked isDefault; other picks change nothing here.
        mAdapter.setListener(object : MultiChoiceAdapterV2.AnswerSelectedListener {
            override fun onAnswerSelected(item: Answer) {
                if (item.isDefault) {
                    // Cancelling any pending refresh before posting a new one means a burst of
                    // picks gives one refresh. For example, two default picks 100 ms apart give
                    // one refresh 300 ms after the second pick.
                    if (handler.hasMessages(messageWhat)) {
                        handler.removeMessages(messageWhat)
                    }
                    handler.sendEmptyMessageDelayed(messageWhat, 300)
                }
            }

        })
        mRecyclerView.setAdapter(mAdapter)
    }

    private fun trackSaveClick() {
        // A form key not listed here sends no event, and the same holds for the skip and view
        // trackers below.
        when (mQuestion.formKey) {
            "seekWantKids" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Wantkids_Save")
            "seekHaveKids" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Haskids_Save")
            "seekDrink" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Drinking_Save")
            "seekMarital" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Maritalstatus_Save")
            "seekSmoke" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Smoking_Save")
            "seekBodyType" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Bodytype_Save")
            "seekReligion" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Religion_Save")
            "seekEthnicity" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Ethnicity_Save")
            "seekEducation" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Education_Save")
        }
    }

    private fun trackSkipClick() {
        when (mQuestion.formKey) {
            "seekWantKids" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Wantkids_Skip")
            "seekHaveKids" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Haskids_Skip")
            "seekDrink" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Drinking_Skip")
            "seekMarital" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Maritalstatus_Skip")
            "seekSmoke" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Smoking_Skip")
            "seekBodyType" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Bodytype_Skip")
            "seekReligion" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Religion_Skip")
            "seekEthnicity" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Ethnicity_Skip")
            "seekEducation" -> AnalyticsTracker.trackEvent("_New_Onboarding_V2_Seek_Education_Skip")
        }
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        // Screen views are sent only when the fragment becomes visible, never when it is hidden.
        if (isVisible) {
            when (mQuestion.formKey) {
                "seekWantKids" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Wantkids_Viewed")
                "seekHaveKids" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Haskids_Viewed")
                "seekDrink" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Drinking_Viewed")
                "seekMarital" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Maritalstatus_Viewed")
                "seekSmoke" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Smoking_Viewed")
                "seekBodyType" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Bodytype_Viewed")
                "seekReligion" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Religion_Viewed")
                "seekEthnicity" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Ethnicity_Viewed")
                "seekEducation" -> AnalyticsTracker.trackScreenView("_New_Onboarding_V2_Seek_Education_Viewed")
            }
        }
    }

    private inner class DelayedHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // mAdapter is always set by the time this runs, because messages are sent only from
            // the listener created after mAdapter is assigned.
            mAdapter.refresh()
        }
    }
}
