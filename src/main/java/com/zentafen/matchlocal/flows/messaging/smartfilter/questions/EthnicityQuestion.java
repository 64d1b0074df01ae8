/*
 * Defines the question with id 203, titled by the ethnicity string, with nine answer options whose
 * ids run from 87 to 95, each paired with the label resource of the same code. They are added out
 * of numeric order, and getSummary lists selected labels in insertion order, so if 88 and 87 are
 * both selected the 88 label comes first.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class EthnicityQuestion extends Question2 {
    public EthnicityQuestion() {
        options.add(new AnswerOption(R.string.code_88, 88));
        options.add(new AnswerOption(R.string.code_87, 87));
        options.add(new AnswerOption(R.string.code_91, 91));
        options.add(new AnswerOption(R.string.code_90, 90));
        options.add(new AnswerOption(R.string.code_94, 94));
        options.add(new AnswerOption(R.string.code_92, 92));
        options.add(new AnswerOption(R.string.code_93, 93));
        options.add(new AnswerOption(R.string.code_89, 89));
        options.add(new AnswerOption(R.string.code_95, 95));
    }

    @Override
    public int getTitleRes() {
        return R.string.ethnicity;
    }

    @Override
    public int getId() {
        return 203;
    }
}
