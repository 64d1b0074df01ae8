package com.zentafen.android.networklib.display;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zentafen.android.networklib.model.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member's answers by question, with the answer ids the viewer shares (otherAnswers).
 */
public class AnswerIndex {

    private final Context context;
    private final Map<Integer, List<Integer>> byQuestion = new HashMap<>();
    private final List<Integer> otherAnswers;

    public AnswerIndex(Context context, List<? extends Profile.MatchAnswers> answers, List<Integer> otherAnswers) {
        this.context = context;
        this.otherAnswers = otherAnswers;
        for (Profile.MatchAnswers answer : answers) {
            byQuestion.put(answer.getQuestionId(), answer.getValueIds());
        }
    }

    /** The answers to the question; an unanswered question gives an entry without text. */
    public AnswerEntry getEntry(int questionId) {
        List<Integer> ids = byQuestion.get(questionId);
        return new AnswerEntry(ids == null ? new ArrayList<>() : ids);
    }

    public class AnswerEntry {

        private final List<Integer> ids;

        AnswerEntry(List<Integer> ids) {
            this.ids = ids;
        }

        /** The answers' texts, shared ones bold. */
        public CharSequence getText() {
            return getText(true);
        }

        /** The answers' texts joined by ", "; shared ones bold when highlight is set. */
        public CharSequence getText(boolean highlight) {
            return ResponseCodes.lookupAnswerIds(context, ids, otherAnswers, new ItemFlag(), highlight);
        }

        /** The answers' texts with the last one joined by the label: "A, B and C". */
        public CharSequence getTextWithLabel(boolean highlight, String label) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                CharSequence answer = ResponseCodes.lookupAnswerIds(context, ids.subList(i, i + 1), otherAnswers,
                        new ItemFlag(), highlight);
                if (answer.length() == 0) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(i == ids.size() - 1 ? " " + label + " " : ", ");
                }
                text.append(answer);
            }
            return text;
        }

        /** Whether the viewer shares one of the answers. */
        public boolean isFlagged() {
            for (Integer id : ids) {
                if (otherAnswers.contains(id)) {
                    return true;
                }
            }
            return false;
        }
    }
}
