/*
 * Defines the question with id 205, titled by the has_kids string, with four options whose ids run
 * from 56 to 59 and whose labels match their ids. Because 57 is added before 56, its label is
 * listed first when both are selected.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class HasKidsQuestion extends Question2 {
    public HasKidsQuestion() {
        options.add(new AnswerOption(R.string.code_57, 57));
        options.add(new AnswerOption(R.string.code_56, 56));
        options.add(new AnswerOption(R.string.code_58, 58));
        options.add(new AnswerOption(R.string.code_59, 59));
    }

    @Override
    public int getTitleRes() {
        return R.string.has_kids;
    }

    @Override
    public int getId() {
        return 205;
    }
}
