/*
 * Shows one multi-select question and saves the chosen values. newInstance and onCreate both load
 * the question for the stored position from SeekHeightRepository. onCreateView binds the views,
 * shows the question text and builds a MultiChoiceAdapter over the question's answers. The
 * adapter's change listener drives the Save button, which starts disabled and is enabled only
 * while at least one non-default answer is selected. Saving goes through saveAndContinue, and
 * onSave stores the adapter's joined values.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseQuestionFragment;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;

public class MultiChoiceQuestionFragment extends BaseQuestionFragment {

    
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.saveButton)
    Button mSaveButon;

    private MultiChoiceAdapter adapter;

    public static MultiChoiceQuestionFragment newInstance(int position, int questionCount) {
        Question question = SeekHeightRepository.getQuestion(position);
        MultiChoiceQuestionFragment questionFragment = new MultiChoiceQuestionFragment();

        questionFragment.questionPosition = position;
        questionFragment.question = question;
        questionFragment.questionCount = questionCount;

        return questionFragment;
    }

    private View rootView;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reads the question for questionPosition, so the field comes from the repository
        // whenever the fragment is created.
        question = SeekHeightRepository.getQuestion(questionPosition);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_multi_choice);

        mQuestionView.setText(question.getQuestionText());

        setupRecyclerView();

        return rootView;
    }


    @OnClick(R.id.skip)
    public void onSkipViewClicked() {
        skipQuestion();
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        saveAndContinue();
    }

    @Override
    protected void onSave() {
        AnalyticsTracker2.trackUserAction("_New_Onboarding_Self_Ethnicity_Save");
        // The form key is fixed to "ethnic" rather than taken from the question. The value is the
        // comma-joined string from getSelectedValues.
        saveAnswer("ethnic", adapter.getSelectedValues());
    }

    private void setSaveEnabled(boolean enabled) {
        mSaveButon.setEnabled(enabled);
    }


    private void setupRecyclerView() {

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(requireActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(manager);

        // Passes no default string, so the adapter pre-selects nothing itself.
        adapter = new MultiChoiceAdapter(
                requireContext(),
                question.getAnswerList(),
                       null);

        adapter.setChangeListener((valid, message) -> MultiChoiceQuestionFragment.this.onAnswerStateChanged(valid, message));

        mRecyclerView.setAdapter(adapter);

        // Save starts disabled because nothing has been toggled yet; only the adapter's listener
        // turns it on.
        setSaveEnabled(false);
    }

    /**
     * The message argument is ignored; only the validity flag matters.
     */
    private void onAnswerStateChanged(boolean valid, String message) {
        setSaveEnabled(valid);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            AnalyticsTracker2.trackPageView("_New_Onboarding_Self_Ethnicity_Viewed");
        }
    }
}
