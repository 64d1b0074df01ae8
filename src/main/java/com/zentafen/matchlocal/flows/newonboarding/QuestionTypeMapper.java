package com.zentafen.matchlocal.flows.newonboarding;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile question a form key stands for, by the question ids of the attribute survey (the
 * ids the answers are saved under, and ProfileFormatter reads them by).
 */
public final class QuestionTypeMapper {

    private static final Map<String, Integer> QUESTION_IDS = new HashMap<>();

    static {
        QUESTION_IDS.put("height", 1);
        QUESTION_IDS.put("edu", 9);
        QUESTION_IDS.put("marital", 22);
        QUESTION_IDS.put("haskids", 5);
        QUESTION_IDS.put("smoke", 31);
        QUESTION_IDS.put("ethnic", 10);
        QUESTION_IDS.put("Language", 20);
        QUESTION_IDS.put("HavePet", 67);
        QUESTION_IDS.put("interests", 55);
        // what a member seeks: the same questions, and pets
        QUESTION_IDS.put("heightSeek", 1);
        QUESTION_IDS.put("seekMarital", 22);
        QUESTION_IDS.put("seekHaveKids", 5);
        QUESTION_IDS.put("seekSmoke", 31);
        QUESTION_IDS.put("seekHavePet", 67);
    }

    private QuestionTypeMapper() {
    }

    /** The question id of the form key; 0 for a key the survey does not know. */
    public static int map(String formKey) {
        Integer id = formKey == null ? null : QUESTION_IDS.get(formKey);
        return id == null ? 0 : id;
    }
}
