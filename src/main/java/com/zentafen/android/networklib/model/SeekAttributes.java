package com.zentafen.android.networklib.model;

import java.util.List;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class SeekAttributes {
    private final int questionId;
    /** How much the answers matter: 11 a must-have, 10 or 5 a wish. */
    private final int answerType;
    private final List<Integer> answerIds;

    public SeekAttributes(int questionId, int answerType, List<Integer> answerIds) {
        this.questionId = questionId;
        this.answerType = answerType;
        this.answerIds = answerIds;
    }
}
