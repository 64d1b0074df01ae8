/*
 * Defines the question with id 201, titled by the body_type string, with four answer options whose
 * ids 45 to 48 match the codes in their label resources. getSummary lists selected labels in this
 * insertion order.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class BodyTypeQuestion extends Question2 {
    public BodyTypeQuestion() {
        options.add(new AnswerOption(R.string.code_45, 45));
        options.add(new AnswerOption(R.string.code_46, 46));
        options.add(new AnswerOption(R.string.code_47, 47));
        options.add(new AnswerOption(R.string.code_48, 48));
    }

    @Override
    public int getTitleRes() {
        return R.string.body_type;
    }

    @Override
    public int getId() {
        return 201;
    }
}
