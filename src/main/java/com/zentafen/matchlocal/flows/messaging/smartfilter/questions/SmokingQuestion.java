/*
 * Defines the question with id 208, titled by the smoking string, with five options: ids 297 to
 * 300 and 302, each labelled by the resource of the same code. Their order here sets the order of
 * the selected labels in getSummary.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class SmokingQuestion extends Question2 {
    public SmokingQuestion() {
        options.add(new AnswerOption(R.string.code_297, 297));
        options.add(new AnswerOption(R.string.code_298, 298));
        options.add(new AnswerOption(R.string.code_299, 299));
        options.add(new AnswerOption(R.string.code_300, 300));
        options.add(new AnswerOption(R.string.code_302, 302));
    }

    @Override
    public int getTitleRes() {
        return R.string.smoking;
    }

    @Override
    public int getId() {
        return 208;
    }
}
