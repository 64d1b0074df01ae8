package com.zentafen.matchlocal.util;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.Answer;

import java.util.List;

/**
 * Helpers over the answers of a survey question.
 */
public final class AnswerListHelper {

    private AnswerListHelper() {
    }

    /**
     * Marks as selected the answers whose values are listed in selectedValues (comma separated, as
     * the choice adapters give them); a null or empty list marks none.
     */
    public static void markSelected(String selectedValues, List<Answer> answers) {
        if (TextUtils.isEmpty(selectedValues)) {
            return;
        }
        for (String value : selectedValues.split(",")) {
            for (Answer answer : answers) {
                if (value.trim().equals(answer.getAnswerValue())) {
                    answer.setSelected(true);
                }
            }
        }
    }
}
