package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;

/**
 * A page asking one question of the member's own profile (the survey's self section), named by
 * the page's ProfileArgs.
 */
public abstract class ProfileQuestionFragment extends BaseOnboardingFragment {

    protected Question mQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setPosition(args.getInt(ProfileArgs.POSITION));
            mQuestion = SeekHeightRepository.getQuestion(args.getInt(ProfileArgs.QUESTION_INDEX));
        }
    }

    /**
     * Sends the page's answer; each question page says how.
     */
    protected void saveAnswer() {
    }

    protected void saveAnswer(String formKey, String value) {
        storeAnswer(formKey, value);
    }

    /**
     * The answer left out: the question's answer is cleared.
     */
    protected void skipAnswer() {
        storeAnswer(mQuestion.getFormKey(), null);
    }

    protected void submit() {
        saveAnswer();
    }

    protected void proceedToNextQuestion() {
        saveAnswer();
        goToNext();
    }

    protected void skipQuestion() {
        onSkipped();
        goToNext();
    }

    protected void onSkipped() {
    }
}
