package com.zentafen.matchlocal.flows.newonboarding.profile;

/**
 * Told when a page's answer selection changes (the interests and multi-choice answer views).
 */
public interface AnswerStateListener {
    void onAnswerStateChanged(boolean isSelected, String answerValue);
}
