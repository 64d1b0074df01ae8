/*
 * Shows a dialog where the user picks several answers to one seek question, then sends the chosen
 * answer ids over the event bus and reports them back to the caller. newInstance puts the
 * question, listener and prior selection on the fragment before it is shown. onCreateView fills in
 * the texts, builds the answer list and logs a view. Save posts a PostSeekAttributesRequestEvent,
 * notifies the listener and dismisses, while close only logs and dismisses. Every analytics name
 * is chosen by the question's formKey, and unknown keys log nothing.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.events.PostSeekAttributesRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ChoiceAnswerAdapter
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class MultiChoiceDialogFragment : BaseDialogFragment() {

    /**
     * Earlier selection handed unchanged to ChoiceAnswerAdapter to preset the chosen pills; null
     * is passed through as is.
     */
    private var selectedValues: String? = null

    companion object {
        private val TAG = MultiChoiceDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * Fields are set directly instead of through an arguments bundle, so the fragment must be
         * built here or the lateinit question and listener throw on first use. retainInstance
         * keeps this same instance, and so these fields, across recreation of the host activity.
         */
        fun newInstance(question: Question, selectedValues: String?, listener: AnswerStateChangedListener): MultiChoiceDialogFragment {
            val fragment = MultiChoiceDialogFragment()
            fragment.question = question
            fragment.answerStateChangedListener = listener
            fragment.selectedValues = selectedValues
            fragment.retainInstance = true

            return fragment
        }
    }

    @BindView(R.id.pill_question_title_text_view)
    lateinit var questionTitle: TextView

    @BindView(R.id.pill_question_text_view)
    lateinit var questionView: TextView

    @BindView(R.id.pill_recycler_view)
    lateinit var recyclerView: RecyclerView
    private lateinit var question: Question
    /**
     * Assigned only in setUpRecyclerView; onSaveAndContinue reads it, so it relies on onCreateView
     * having run.
     */
    lateinit var adapter: ChoiceAnswerAdapter

    private lateinit var answerStateChangedListener: AnswerStateChangedListener

    /**
     * The bound views are read right after inflateView returns, so they must be bound by then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, R.layout.fragment_newonboarding_seek_multi_choice_pill_mode)

        questionTitle.text = question.displayTitle
        questionView.text = question.questionText

        setUpRecyclerView()
        trackPillPageViewed()

        return view
    }

    @OnClick(R.id.action_button)
    fun onSaveAndContinue() {
        trackPillPageSaved()
        val formKey = question.formKey
        // getSelectedValues is called twice, once for the request and once for the listener; both
        // calls read the adapter's current selection.
        postSeekAttributes(formKey, adapter.getSelectedValues())
        answerStateChangedListener.onAnswerStateChanged(formKey, adapter.getSelectedValues())

        dismiss()
    }

    @OnClick(R.id.dialog_dismiss_button)
    fun onDialogDismiss() {
        trackPillPageClosed()
        dismiss()
    }

    private fun setUpRecyclerView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity!!.applicationContext)
        // toList gives a separate list, so the filter below never changes question.answerList.
        var answers = question.answerList.toList()
        // Marital status answer "223" is hidden when the config flag is set
        if (RemoteConfig.isMaritalFilterEnabled() && question.formKey == "seekMarital") {
            answers = answers.filter { it.answerValue != "223" }
        }
        adapter = ChoiceAnswerAdapter(requireContext(), answers, selectedValues)
        recyclerView.adapter = adapter
    }

    /**
     * Expects ids joined by ", ", for example "12, 15" giving [12, 15]. Every non-blank piece must
     * parse as an Int, or toInt throws NumberFormatException before anything is posted.
     */
    fun postSeekAttributes(formKey: String, value: String) {
        val fieldKey = formKey

        var selectedValues = value.split(", ")
        val attributeIds = ArrayList<Int>()
        for (i in selectedValues) {
            // An empty selection splits to [""], so this check skips it and leaves attributeIds
            // empty.
            if (!i.isBlank()) {
                attributeIds.add(i.toInt())
            }
        }

        // The formKey is mapped to the request's field type; the id list may be empty.
        val event = PostSeekAttributesRequestEvent(QuestionTypeMapper.map(fieldKey), attributeIds)
        // An empty list gets 5 retries and any other list gets 10, so "" posts with 5 and "12, 15"
        // posts with 10.
        val maxRetry = if (attributeIds.isEmpty()) 5 else 10
        event.setMaxRetries(maxRetry)
        EventBus.getDefault().post(event)
    }

    /**
     * Uses trackEvent with a "_Closed" name for each of the nine known seek keys; any other
     * formKey logs nothing.
     */
    private fun trackPillPageClosed() {
        when (question.formKey) {
            "seekHaveKids" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Has_Kids_Closed")
            "seekWantKids" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Want_Kids_Closed")
            "seekMarital" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Martial_Status_Closed")
            "seekBodyType" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Body_Type_Closed")
            "seekDrink" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Drinking_Closed")
            "seekSmoke" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Smoking_Closed")
            "seekEthnicity" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Ethnicity_Closed")
            "seekEducation" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Education_Closed")
            "seekReligion" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Religion_Closed")
            else -> {
            }
        }
    }

    /**
     * Runs before the request is posted, so the save is logged even if posting then throws on a
     * bad id.
     */
    private fun trackPillPageSaved() {
        when (question.formKey) {
            "seekHaveKids" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Has_Kids_Saved")
            "seekWantKids" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Want_Kids_Saved")
            "seekMarital" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Martial_Status_Saved")
            "seekBodyType" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Body_Type_Saved")
            "seekDrink" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Drinking_Saved")
            "seekSmoke" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Smoking_Saved")
            "seekEthnicity" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Ethnicity_Saved")
            "seekEducation" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Education_Saved")
            "seekReligion" -> AnalyticsTracker.trackEvent("_Android_Pill_Page_Religion_Saved")
            else -> {
            }
        }
    }

    /**
     * Unlike the other two methods, this one logs through trackPageView. It is called once from
     * each onCreateView, so it logs again every time the view is recreated.
     */
    private fun trackPillPageViewed() {
        when (question.formKey) {
            "seekHaveKids" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Has_Kids_Viewed")
            "seekWantKids" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Want_Kids_Viewed")
            "seekMarital" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Martial_Status_Viewed")
            "seekBodyType" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Body_Type_Viewed")
            "seekDrink" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Drinking_Viewed")
            "seekSmoke" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Smoking_Viewed")
            "seekEthnicity" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Ethnicity_Viewed")
            "seekEducation" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Education_Viewed")
            "seekReligion" -> AnalyticsTracker.trackPageView("_Android_Pill_Page_Religion_Viewed")
            else -> {
            }
        }
    }
}
