package com.zentafen.matchlocal.flows.newonboarding;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile question a form key stands for, by the question ids of the attribute survey (the
 * ids the answers are saved under).
 */
public final class QuestionTypeMapper {

    private static final Map<String, Integer> QUESTION_IDS = new HashMap<>();

    static {
        QUESTION_IDS.put("HavePet", 9);
        QUESTION_IDS.put("height", 1);
        QUESTION_IDS.put("edu", 2);
        QUESTION_IDS.put("marital", 3);
        QUESTION_IDS.put("haskids", 4);
        QUESTION_IDS.put("smoke", 5);
        QUESTION_IDS.put("ethnic", 6);
        QUESTION_IDS.put("Language", 7);
        // what a member seeks: the same questions, and pets
        QUESTION_IDS.put("heightSeek", 1);
        QUESTION_IDS.put("seekMarital", 3);
        QUESTION_IDS.put("seekHaveKids", 4);
        QUESTION_IDS.put("seekSmoke", 5);
        QUESTION_IDS.put("seekHavePet", 8);
    }

    private QuestionTypeMapper() {
    }

    /** The question id of the form key; 0 for a key the survey does not know. */
    public static int map(String formKey) {
        Integer id = formKey == null ? null : QUESTION_IDS.get(formKey);
        return id == null ? 0 : id;
    }
}
