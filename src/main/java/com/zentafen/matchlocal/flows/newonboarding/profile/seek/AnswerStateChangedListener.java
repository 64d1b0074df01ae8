package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

/**
 * Told by a pill-mode seek dialog what was answered: the question's form key and its answer
 * values, comma separated.
 */
public interface AnswerStateChangedListener {
    void onAnswerStateChanged(String formKey, String commaSeparatedAnswers);
}
