package com.zentafen.matchlocal.flows.newonboarding.profile;

import com.zentafen.android.networklib.model.Question;

/**
 * The legacy question pages' base (SingleChoiceQuestionFragment, MultiChoiceQuestionFragment): a
 * ProfileQuestionFragment told its question and place by the page's newInstance; onSave sends the
 * page's answer and saveAndContinue sends it and moves the wizard on.
 */
public abstract class BaseQuestionFragment extends ProfileQuestionFragment {

    protected Question question;
    protected int questionPosition;
    protected int questionCount;

    protected abstract void onSave();

    @Override
    protected void saveAnswer() {
        onSave();
    }

    protected void saveAndContinue() {
        proceedToNextQuestion();
    }
}
