package com.zentafen.android.networklib.model;

import java.util.List;

/**
 * Body of ProfileApi.updateSeekAttributes: a question about the profile sought and the complete
 * list of its chosen answers.
 */
public class SeekAttributes {
    private final int questionId;
    private final List<Integer> answerIds;

    public SeekAttributes(int questionId, List<Integer> answerIds) {
        this.questionId = questionId;
        this.answerIds = answerIds;
    }
}
