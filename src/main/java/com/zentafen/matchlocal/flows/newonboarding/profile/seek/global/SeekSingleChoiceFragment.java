/*
 * Shows a single-choice seek question and moves on by itself once the user picks an answer. Each
 * pick sent through answerListener restarts message 101 on delayHandler, and when that message
 * arrives submit() runs. collectAnswer() stores the adapter's selected answer value, if there is
 * one, under the form key. Skipping and destroying the view both cancel the pending message, so a
 * pick followed by either does not trigger a late submit. Page views are logged only for the
 * want-kids and have-kids form keys.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.SingleChoiceAdapter;

public class SeekSingleChoiceFragment extends BaseProfileFragment {
    private static final String TAG = SeekSingleChoiceFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindInt(R.integer.new_onboarding_choice_selection_delay)
    int mDelayInMilliseconds;

    private View contentView;
    private SingleChoiceAdapter adapter;

    /**
     * The lambda reads delayHandler only when it is called, so it works even though delayHandler
     * is declared after it. Several picks within the delay lead to one submit, after the last
     * pick: with a 300 ms delay, picks at 0 ms and 100 ms submit at 400 ms.
     */
    private SingleChoiceAdapter.AnswerListener answerListener = answer -> {
        if (this.delayHandler.hasMessages(101))
            this.delayHandler.removeMessages(101);
        this.delayHandler.sendEmptyMessageDelayed(101, mDelayInMilliseconds);
    };

    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            submit();
        }
    };

    public static SeekSingleChoiceFragment newInstance(Question question, int stepNum) {
        SeekSingleChoiceFragment fragment = new SeekSingleChoiceFragment();
        // mQuestion is a BaseProfileFragment field; it has to be set here because onCreateView()
        // reads it at once.
        fragment.mQuestion = question;
        fragment.setPosition(stepNum);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = super.inflate(inflater, container,
                R.layout.fragment_newonboarding_single_choice_seek);

        mQuestionView.setText(mQuestion.getQuestionText());


        setupRecycler();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending auto-submit, so submit() cannot run after the view is gone.
        delayHandler.removeMessages(101);
        super.onDestroyView();
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        // Without this, an answer tapped just before skip would still submit after the screen has
        // moved on.
        delayHandler.removeMessages(101);
        goToNext();
    }

    @Override
    protected void collectAnswer() {
        Answer selectedAnswer = adapter.getSelectedAnswer();
        // With no answer selected, nothing is saved.
        if (selectedAnswer != null) {
            saveAnswers(mQuestion.getFormKey(),
                    selectedAnswer.getAnswerValue());
        }
    }

    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new SingleChoiceAdapter(getContext(),
                mQuestion.getAnswerList(),
                answerListener);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            trackViewedEvent();
        }
    }

    private void trackViewedEvent() {
        switch (mQuestion.getFormKey()) {
            case "seekWantKids":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Wantkids_Viewed");
                break;
            case "seekHaveKids":
                AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Haskids_Viewed");
                break;
        }
    }
}
