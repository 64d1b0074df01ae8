/*
 * Base class for a question: each subclass supplies a title resource and an id and fills the
 * options list in its constructor. getSummary joins the labels of the options whose ids are in the
 * store's answer set, in list order and separated by "; ". If none match, it returns the no-answer
 * string.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class Question2 {
    /**
     * getOptions returns this list itself, so callers share it and can change it.
     */
    protected final List<AnswerOption> options = new ArrayList<>();

    public abstract int getTitleRes();

    public abstract int getId();

    public final List<AnswerOption> getOptions() {
        return options;
    }

    public String getSummary(Context context) {
        StringBuilder summaryBuilder = new StringBuilder();
        Set<String> backgroundAnswers = SmartFilterStore.getInstance().getBackgroundAnswers();
        for (int i = 0; i < options.size(); ++i) {
            AnswerOption option = options.get(i);
            String optionId = String.valueOf(option.getId());
            // Ids stored for other questions are ignored because only this question's own options
            // are checked, so a stored {"45","88"} gives a body type summary of just the 45 label.
            if (backgroundAnswers.contains(optionId)) {
                if (summaryBuilder.length() > 0) {
                    //multi-value, separate them with ;
                    summaryBuilder.append("; ");
                }
                summaryBuilder.append(context.getString(option.getLabelRes()));
            }
        }
        String summary = summaryBuilder.toString();
        if (TextUtils.isEmpty(summary)) {
            summary = context.getString(R.string.smartinbox_no_answer);
        }
        return summary;
    }
}
