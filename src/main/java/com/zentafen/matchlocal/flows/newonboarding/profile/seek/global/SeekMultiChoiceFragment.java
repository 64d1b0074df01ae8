/*
 * Shows one multi-choice onboarding question as a list, lets the user save the checked answers or
 * skip, and logs view and save analytics keyed by the question's form key. newInstance() stores
 * the question and step, and onCreateView() fills the header and builds the adapter in
 * setupRecycler(). The save click calls trackSaveEvent() and then submit(), while collectAnswer()
 * hands the adapter's selected values to saveAnswers() under the form key. Tapping a default
 * answer schedules a delayed list redraw through delayHandler. Both analytics methods log only for
 * the ten form keys named in their switch statements.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.SeekMultiChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeekMultiChoiceFragment extends BaseProfileFragment {
    public static final String TAG = SeekMultiChoiceFragment.class.getSimpleName();

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * Pause before the list is redrawn after a default answer is tapped; the view binding fills it
     * from an integer resource, not this class.
     */
    @BindInt(R.integer.new_onboarding_choice_selection_delay)
    int mDelayInMilliseconds;

    private Question question;
    private SeekMultiChoiceAdapter adapter;
    private String selectedValue;

    private View contentView;

    /**
     * Every message it receives redraws all rows of the adapter, whatever its code;
     * onAnswerSelected() is the only sender and always uses code 101. It dereferences adapter, so
     * setupRecycler() must have run before a message is delivered.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The question and step number are set as plain fields, so the question must be non-null
     * before the view is built; onCreateView() reads it right away.
     */
    public static SeekMultiChoiceFragment newInstance(Question question, int stepNum) {
        SeekMultiChoiceFragment fragment = new SeekMultiChoiceFragment();
        fragment.question = question;
        fragment.setPosition(stepNum);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The header and list are set up right after super.inflate(), which relies on that call
        // having bound mQuestionView and mRecyclerView.
        contentView = super.inflate(inflater, container,
                R.layout.fragment_newonboarding_seek_multi_choice);

        mQuestionView.setText(question.getQuestionText());
        setupRecycler();

        return contentView;
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            trackViewedEvent();
        }
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        trackSaveEvent();
        submit();
    }

    /**
     * Skip moves on through goToNext() without trackSaveEvent() or submit(), so no save event is
     * logged.
     */
    @OnClick(R.id.skip)
    public void onSkip() {
        goToNext();
    }

    @Override
    protected void collectAnswer() {
        // Whatever the adapter returns, including an empty selection, goes straight to
        // saveAnswers(); unlike the single-choice screen, there is no null check here.
        saveAnswers(question.getFormKey(),
                              adapter.getSelectedValues());
    }

    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Copying the list lets one answer be dropped for display without changing the Question's
        // own list.
        List<Answer> answerList = new ArrayList<>(question.getAnswerList());
        // When the flag is on, the marital status choices leave out the answer with value "223"
        if (RemoteConfig.isFeatureEnabled()) {
            if (question.getFormKey().equals("seekMarital")) {
                // The loop keeps the last matching index, so at most one entry is removed: with
                // "223" at positions 1 and 4, position 4 goes and position 1 stays. Null answers
                // and null values are passed over, and the index stays -1 when nothing matches.
                int indexToRemove = -1;
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i) != null && answerList.get(i).getAnswerValue() != null &&
                            answerList.get(i).getAnswerValue().equals("223")) {
                        indexToRemove = i;
                    }
                }
                if (indexToRemove > -1)
                    answerList.remove(indexToRemove);
            }
        }
        // The adapter gets the filtered list, so after a removal its positions can be one lower
        // than those in question.getAnswerList().
        adapter = new SeekMultiChoiceAdapter(getContext(),
                answerList,
                selectedValue);

        adapter.setListener(this::onAnswerSelected);

        mRecyclerView.setAdapter(adapter);
    }

    private void onAnswerSelected(Answer answer) {
        // Only default answers lead to a redraw. Removing a pending message first turns a burst of
        // taps into one redraw, mDelayInMilliseconds after the last default tap: with a 300 ms
        // delay, taps at 0 ms and 200 ms give a single redraw at 500 ms.
        if (answer.isDefault()) {
            if (delayHandler.hasMessages(101))
                delayHandler.removeMessages(101);
            delayHandler.sendEmptyMessageDelayed(101, mDelayInMilliseconds);
        }
    }

    private void trackSaveEvent() {
        // Logs only once the view exists, since contentView is set in onCreateView(); form keys
        // not listed here log nothing.
        if (contentView != null) {
            switch (question.getFormKey()) {
                case "seekSmoke":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Smoking_Save");
                    break;
                case "seekDrink":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Drinking_Save");
                    break;
                case "seekEducation":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Education_Save");
                    break;
                case "seekEthnicity":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Ethnicity_Save");
                    break;
                case "seekBodyType":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Bodytype_Save");
                    break;
                case "seekHaveKids":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Haskids_Save");
                    break;
                case "seekIncome":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Salary_Save");
                    break;
                case "seekMarital":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Maritalstatus_Save");
                    break;
                case "seekWantKids":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Wantkids_Save");
                    break;
                case "seekReligion":
                    AnalyticsTracker2.trackEvent("_New_Onboarding_Seek_Religion_Save");
                    break;
            }
        }
    }

    /**
     * There is no contentView check here, unlike trackSaveEvent(), and unlisted form keys log no
     * page view.
     */
    private void trackViewedEvent() {
        switch (question.getFormKey()) {
            case "seekSmoke":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Smoking_Viewed");
                break;
            case "seekDrink":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Drinking_Viewed");
                break;
            case "seekEducation":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Education_Viewed");
                break;
            case "seekEthnicity":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Ethnicity_Viewed");
                break;
            case "seekBodyType":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Bodytype_Viewed");
                break;
            case "seekHaveKids":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Haskids_Viewed");
                break;
            case "seekIncome":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Salary_Viewed");
                break;
            case "seekMarital":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Maritalstatus_Viewed");
                break;
            case "seekWantKids":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Wantkids_Viewed");
                break;
            case "seekReligion":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Religion_Viewed");
                break;
        }
    }
}
