/*
 * Shows one single-choice onboarding question as a scrolling wheel and stores the chosen answer's
 * numeric value in the Realm-backed onboarding profile. The question is loaded by index from
 * SeekHeightRepository. Tapping a wheel item records its index and advances. onBeforeNavigate then
 * parses that answer's value and writes it into the education, income or religion field, chosen by
 * the question's form key, inside one Realm transaction. onStepCleanup does the reverse: it
 * selects the wheel item whose value matches the stored field, or the default answer. Becoming
 * visible fires a per-question analytics view event.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseSelfFragment;
import com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPicker;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerQuestionFragment extends OnboardingBaseSelfFragment {

    private static final String TAG = "WheelPickerQuestionFragment";

    @BindView(R.id.answerPicker)
    WheelPicker mAnswerPicker;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    private View rootView;

    /**
     * -1 means no item has been tapped yet. onBeforeNavigate saves nothing while it stays
     * negative, so skipping leaves the profile field unchanged.
     */
    private int selectedIndex = -1;

    /**
     * Only fields are set; no arguments Bundle is used. index both picks the question and is kept
     * in selfQuestionIndex so that onCreate can look the question up again.
     */
    public static WheelPickerQuestionFragment newInstance(int index, int position) {
        Question question = SeekHeightRepository.getQuestion(index);

        WheelPickerQuestionFragment fragment = new WheelPickerQuestionFragment();
        fragment.selfQuestionIndex = index;
        fragment.question = question;
        fragment.position = position;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the question up again from selfQuestionIndex on each create, replacing the
        // instance set in newInstance.
        question = SeekHeightRepository.getQuestion(selfQuestionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_wheel_picker);
        RealmList<Answer> answerList = question.getAnswerList();
        mQuestionView.setText(question.getQuestionText());
        // Answer texts go in answer-list order, so a wheel position is also an index into
        // question.getAnswerList(). onBeforeNavigate and indexOfValue rely on this.
        mAnswerPicker.loadItems(getContext(), toAnswerTexts(answerList));
        mAnswerPicker.setItemsClickable(true);
        // selectedIndex is set before goToNextStep, so the tapped index is already in place for
        // onBeforeNavigate.
        mAnswerPicker.setOnItemClickListener((picker, position, item) -> {
            selectedIndex = position;
            goToNextStep();
        });
        // Runs after loadItems because it sets the wheel selection, which needs the items present.
        onStepCleanup();

        return rootView;
    }

    @OnClick
    public void onSkipViewClicked() {
        skipQuestion();
    }

    @Override
    protected void onBeforeNavigate() {
        super.onBeforeNavigate();
        // Needs both a created view and a tapped item. Before either exists, nothing is read or
        // written.
        if (rootView != null && selectedIndex >= 0) {
            OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
            Answer selectedAnswer = question.getAnswerList().get(selectedIndex);
            AppLogger.debug(TAG, " saveProfile :: selectedAnswer " + selectedAnswer.getAnswerText());
            // Answer values are stored as strings. A non-numeric value throws
            // NumberFormatException here, before beginTransaction, so no transaction is opened.
            int answerValue = Integer.parseInt(selectedAnswer.getAnswerValue());
            getRealm().beginTransaction();
            // For any other form key the transaction is still begun and committed, but nothing is
            // written.
            switch (question.getFormKey()) {
                case "edu":
                    onboardingProfile.setEducation(answerValue);
                    break;

                case "income":
                    onboardingProfile.setIncome(answerValue);
                    break;

                case "religion":
                    onboardingProfile.setReligion(answerValue);
                    break;
            }
            getRealm().commitTransaction();
        }
    }

    @Override
    protected void onStepCleanup() {
        super.onStepCleanup();
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        // Stays 0 for an unrecognised form key, so the wheel shows its first item.
        int selectIndex = 0;
        switch (question.getFormKey()) {
            case "edu":
                // For example, if stored education is 3 and the answer values are "1","2","3", the
                // wheel lands on index 2.
                selectIndex = indexOfValue(onboardingProfile.getEducation());
                break;
            case "income":
                selectIndex = indexOfValue(onboardingProfile.getIncome());
                break;
            case "religion":
                selectIndex = indexOfValue(onboardingProfile.getReligion());
                break;
        }
        mAnswerPicker.setSelection(selectIndex);
    }

    /**
     * Returns a raw List of answer texts in the same order as the answers, which is the form the
     * picker's loadItems takes here.
     */
    private List toAnswerTexts(List<Answer> answers) {
        List answerTexts = new ArrayList();
        for (Answer answer : answers) {
            answerTexts.add(answer.getAnswerText());
        }
        return answerTexts;
    }

    // Index of the answer with the given value, else of the default answer.
    private int indexOfValue(int value) {
        List<Answer> answers = question.getAnswerList();
        int defaultIndex = 0;
        // The first answer whose parsed value matches is returned at once. With no match, the last
        // answer flagged default wins, else 0. Example: values "1","2","3" with the second flagged
        // default and value 5 gives 1.
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);
            if (Integer.parseInt(answer.getAnswerValue()) == value) {
                return i;
            }
            if (answer.isDefault()) {
                defaultIndex = i;
            }
        }
        return defaultIndex;
    }

    @Override
    public void onVisibilityChanged2(boolean isVisible) {
        // Only the change to visible is tracked, so each reappearance sends the event again and
        // hiding sends nothing.
        if (isVisible) {
            trackQuestionViewed();
        }
    }

    private void trackQuestionViewed() {
        switch (question.getFormKey()) {
            case "edu":
                AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Self_Education_Viewed");
                break;
            case "religion":
                AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Self_Religion_Viewed");
                break;
            // The "income" key is reported under a Salary event name.
            case "income":
                AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Self_Salary_Viewed");
                break;
        }
    }
}
