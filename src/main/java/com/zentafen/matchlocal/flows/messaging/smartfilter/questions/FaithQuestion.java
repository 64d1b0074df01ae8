/*
 * Defines the question with id 204, titled by the faith string, with fourteen options: 721 first,
 * then the ids 284 to 296, where 293 sits between 288 and 289. Each option's label resource
 * carries the same code as its id. getSummary walks the list in this order, so if 721 and 284 are
 * both stored the 721 label comes first. Every id is saved as a string in the store's one shared
 * answer set.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class FaithQuestion extends Question2 {
    public FaithQuestion() {
        options.add(new AnswerOption(R.string.code_721, 721));
        options.add(new AnswerOption(R.string.code_284, 284));
        options.add(new AnswerOption(R.string.code_285, 285));
        options.add(new AnswerOption(R.string.code_286, 286));
        options.add(new AnswerOption(R.string.code_287, 287));
        options.add(new AnswerOption(R.string.code_288, 288));
        options.add(new AnswerOption(R.string.code_293, 293));
        options.add(new AnswerOption(R.string.code_289, 289));
        options.add(new AnswerOption(R.string.code_290, 290));
        options.add(new AnswerOption(R.string.code_291, 291));
        options.add(new AnswerOption(R.string.code_292, 292));
        options.add(new AnswerOption(R.string.code_294, 294));
        options.add(new AnswerOption(R.string.code_295, 295));
        options.add(new AnswerOption(R.string.code_296, 296));
    }

    @Override
    public int getTitleRes() {
        return R.string.faith;
    }

    @Override
    public int getId() {
        return 204;
    }
}
