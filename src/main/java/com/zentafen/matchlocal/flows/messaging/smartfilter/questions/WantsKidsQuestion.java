/*
 * Defines the question with id 209, titled by the wants_kids string, with five options whose ids
 * run from 272 to 276 in ascending order, each labelled by the resource of the same code.
 * Selections are stored as these ids in text form.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class WantsKidsQuestion extends Question2 {
    public WantsKidsQuestion() {
        options.add(new AnswerOption(R.string.code_272, 272));
        options.add(new AnswerOption(R.string.code_273, 273));
        options.add(new AnswerOption(R.string.code_274, 274));
        options.add(new AnswerOption(R.string.code_275, 275));
        options.add(new AnswerOption(R.string.code_276, 276));
    }

    @Override
    public int getTitleRes() {
        return R.string.wants_kids;
    }

    @Override
    public int getId() {
        return 209;
    }
}
