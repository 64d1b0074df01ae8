package com.zentafen.android.networklib.model;

import java.util.List;

/**
 * Body of ProfileApi.updateSelfAttributes: a question and the complete list of its chosen answers.
 */
public class SelfAttributes {
    private final int questionId;
    private final int surveyId;
    private final List<Integer> answerIds;

    public SelfAttributes(int questionId, int surveyId, List<Integer> answerIds) {
        this.questionId = questionId;
        this.surveyId = surveyId;
        this.answerIds = answerIds;
    }
}
