/*
 * Shows one single-choice question loaded from SeekHeightRepository and saves the chosen answer
 * under the question's form key. onCreateView binds the views, sets the header text and builds a
 * SingleChoiceAdapter, removing one marital answer when the remote flag says so. Picking an answer
 * does not save at once: selectionListener posts a delayed message to handler, and when it arrives
 * handler calls saveAndContinue, with onSave reading the adapter's selected answer. A page-view
 * event chosen by form key is logged each time the fragment becomes visible.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseQuestionFragment;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceQuestionFragment extends BaseQuestionFragment {

    private static final String TAG = SingleChoiceQuestionFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    private SingleChoiceAdapter adapter;

    public static SingleChoiceQuestionFragment newInstance(int position, int questionCount) {
        Question question = SeekHeightRepository.getQuestion(position);
        SingleChoiceQuestionFragment questionFragment = new SingleChoiceQuestionFragment();

        questionFragment.questionPosition = position;
        questionFragment.question = question;
        questionFragment.questionCount = questionCount;

        return questionFragment;
    }

    private View rootView;

    // Each selection restarts the delay after which the answer is saved and the flow continues.
    private SingleChoiceAdapter.AnswerListener selectionListener = new SingleChoiceAdapter.AnswerListener() {
        @Override
        public void onAnswerSelected(Answer answer) {

            // Removing the pending message first means quick successive taps restart the delay, so
            // only the last pick leads to a single save. Example: with a 500 ms delay, taps at 0
            // ms and 300 ms give one save at about 800 ms.
            if (handler.hasMessages(101)) {
                handler.removeMessages(101);
            }
            handler.sendEmptyMessageDelayed(101, mDelayInMilliseconds);
        }
    };

    /**
     * Any message it receives triggers saveAndContinue, and 101 is the only message this class
     * posts to it. selectionListener refers to this field only inside its callback, which runs
     * after construction, so the declaration order is fine.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveAndContinue();
        }
    };

    /**
     * Filled from an integer resource when the views are bound; it is the wait between a pick and
     * the save.
     */
    @BindInt(R.integer.new_onboarding_choice_selection_delay)
    int mDelayInMilliseconds;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = SeekHeightRepository.getQuestion(questionPosition);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_single_choice);

        mQuestionView.setText(question.getQuestionText());

        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        handler.removeMessages(101);
        super.onDestroyView();
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        handler.removeMessages(101);
        skipQuestion();
    }

    @Override
    protected void onSave() {
        // Nothing is saved when no answer is selected.
        Answer answer = adapter.getSelectedAnswer();

        if (answer != null) {
            saveAnswer(question.getFormKey(), answer.getAnswerValue());
        }
    }


    private void setupRecyclerView() {

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(requireActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(manager);

        // Copies the answers so the removal below affects only the list handed to the adapter.
        List<Answer> answers = new ArrayList<>(question.getAnswerList());

        // Drops the answer with value "223" from the marital question when the flag is set.
        if (RemoteConfig.shouldHideMaritalAnswer() && question.getFormKey().equals("marital")) {
            int marriedIndex = -1;
            // The loop scans to the end, so if several entries match, only the last one is
            // removed. Null entries and null values are skipped.
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i) != null && answers.get(i).getAnswerValue() != null && answers.get(i).getAnswerValue().equals("223")) {
                    marriedIndex = i;
                }
            }
            if (marriedIndex > -1)
                answers.remove(marriedIndex);
        }
        // The adapter gets selectionListener, which is how a pick reaches the delayed save.
        adapter = new SingleChoiceAdapter(requireContext(), answers, selectionListener);


        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            trackQuestionViewed();
        }
    }

    private void trackQuestionViewed() {
        int answerValue = -1;

        // Form keys map to 0 through 5. Any other key leaves -1, and no page view is logged.
        switch (question.getFormKey()) {
            case "bodyType":
                answerValue = 0;
                break;
            case "marital":
                answerValue = 1;
                break;
            case "haskids":
                answerValue = 2;
                break;
            case "wantKids":
                answerValue = 3;
                break;
            case "smoke":
                answerValue = 4;
                break;
            case "drink":
                answerValue = 5;
                break;
        }

        switch (answerValue) {
            case 0:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_Bodytype_Viewed");
                break;
            case 1:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_RelationshipStatus_Viewed");
                break;
            case 2:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_HaveKids_Viewed");
                break;
            case 3:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_Wantkids_Viewed");
                break;
            case 4:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_Smoke_Viewed");
                break;
            case 5:
                AnalyticsTracker2.trackPageView("_New_Onboarding_Self_Drink_Viewed");
                break;
        }
    }
}
