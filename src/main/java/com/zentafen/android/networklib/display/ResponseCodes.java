package com.zentafen.android.networklib.display;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.ArrayMap;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of the profile questions' answers, read from the app's response-code table (entries
 * "questionId:answerId=text"); answer ids are unique across questions.
 */
public final class ResponseCodes {

    private ResponseCodes() {
    }

    /** The gender code of a gender as stored ("Male"/"M"/"1" is 1, "Female"/"F"/"2" is 2, anything else 0). */
    public static int toGenderCode(String gender) {
        if (gender == null) {
            return 0;
        }
        switch (gender.trim().toLowerCase(java.util.Locale.US)) {
            case "male": case "m": case "1":
                return 1;
            case "female": case "f": case "2":
                return 2;
            default:
                return 0;
        }
    }

    /** The texts of the given answer id, or of several ids separated by commas, joined by ", ". */
    public static String lookup(Context context, String keys) {
        List<String> texts = new ArrayList<>();
        if (keys != null) {
            for (String key : keys.split(",")) {
                String text = find(context, key.trim());
                if (text != null) {
                    texts.add(text);
                }
            }
        }
        return TextUtils.join(", ", texts);
    }

    /**
     * The texts of the answer ids joined by ", "; an answer the viewer shares (in highlight) sets
     * the flag, and is drawn bold when emphasize is set.
     */
    public static CharSequence lookupAnswerIds(Context context, List<Integer> ids, List<Integer> highlight,
                                               ItemFlag flag, boolean emphasize) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Integer id : ids) {
            String answer = find(context, String.valueOf(id));
            if (answer == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(", ");
            }
            int start = text.length();
            text.append(answer);
            if (highlight.contains(id)) {
                flag.set();
                if (emphasize) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    /** Every question's answers, by question id. */
    public static ArrayMap<Integer, List<Answer>> answersByQuestion(Context context) {
        ArrayMap<Integer, List<Answer>> questions = new ArrayMap<>();
        for (String entry : context.getResources().getStringArray(R.array.responseCodes)) {
            int colon = entry.indexOf(':');
            int equals = entry.indexOf('=');
            int questionId = Integer.parseInt(entry.substring(0, colon));
            List<Answer> answers = questions.get(questionId);
            if (answers == null) {
                answers = new ArrayList<>();
                questions.put(questionId, answers);
            }
            answers.add(new Answer(questionId, Integer.parseInt(entry.substring(colon + 1, equals)),
                    entry.substring(equals + 1)));
        }
        return questions;
    }

    private static String find(Context context, String answerId) {
        for (String entry : context.getResources().getStringArray(R.array.responseCodes)) {
            int equals = entry.indexOf('=');
            if (entry.substring(entry.indexOf(':') + 1, equals).equals(answerId)) {
                return entry.substring(equals + 1);
            }
        }
        return null;
    }
}
