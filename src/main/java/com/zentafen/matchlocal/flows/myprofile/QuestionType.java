/*
 * Reduces a server question to a local kind: 1 for single choice, 2 for multiple choice, 3 for
 * open text, or -1 when the server type is unrecognized.
 */
package com.zentafen.matchlocal.flows.myprofile;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.log.AppLogger;

public class QuestionType {

    public static final String TAG = "QuestionType";

    /**
     * Remains -1 whenever the constructor falls through to the logging branch.
     */
    private int questionType = -1;

    public QuestionType(Question question) {

        // Server type 2 covers both choice kinds, so isMultipleChoice decides between them; a
        // type-2 question without multiple choice maps to 1.
        if (question.getQuestionType() == 2) {
            if (question.isMultipleChoice()) {
                questionType = 2; //multiple choice
            } else {
                questionType = 1; // single choice
            }
        } else if (question.getQuestionType() == 3) {
            questionType = 3; // open text
        } else {
            AppLogger.debug(TAG, "error type unknown: " + question.getQuestionType());
        }
    }

    public int getType() {
        return questionType;
    }
}
