/*
 * Converts onboarding questions between server models and form data. buildHeightQuestions splits a
 * height question into two synthetic min and max questions. The three build methods then turn
 * question lists into form key to value maps, each using different rules. Each method returns null
 * for a null list, and duplicate keys in a map are resolved in favour of the last put.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.flows.myprofile.QuestionType;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnboardingQuestionMapper {

    private static String TAG = OnboardingQuestionMapper.class.getSimpleName();

    private OnboardingQuestionMapper() {}

    /**
     * Returns null when the question has no answers; otherwise builds a list with the minimum
     * question at index 0 and the maximum after it. The gender string is compared
     * case-sensitively, so only exactly "male" selects the "him" texts; any other non-null value
     * selects "her".
     */
    public static List<Question> buildHeightQuestions(String gender, Question question, Context context) {
        List<Question> questionList = new ArrayList<>();
        if (question.getAnswerList().isEmpty()) {
            return null;
        }

        List<Answer> answerList = question.getAnswerList();

        if (gender.equals("male")) {
            // With any feature toggle on, answers are matched by sequence rather than position.
            // Sequence 3 becomes the minimum and is inserted at the front, and sequence 4 becomes
            // the maximum and is appended. Answers ordered 4 then 3 give [max] and then [min,
            // max]. If neither sequence is present, the list is empty.
            if (FeatureToggle.hasAnyToggle()) {

                for (Answer answer : answerList) {
                    if (answer.getSequence() == 3) {
                        questionList.add(0, createQuestion(0,
                                context.getString(R.string.ob_tall_min_him),
                                answer.getAnswerValue(),
                                answer.getAnswerText()));
                    } else if (answer.getSequence() == 4) {
                        questionList.add(createQuestion(1,
                                context.getString(R.string.ob_tall_max_him),
                                answer.getAnswerValue(),
                                answer.getAnswerText()));
                    }
                }


            } else {
                // Without toggles the first two answers are taken by position, so the answer list
                // needs at least two entries.
                questionList.add(0, createQuestion(0,
                        context.getString(R.string.ob_tall_min_him),
                        answerList.get(0).getAnswerValue(),
                        answerList.get(0).getAnswerText()));
                questionList.add(1, createQuestion(1,
                        context.getString(R.string.ob_tall_max_him),
                        answerList.get(1).getAnswerValue(),
                        answerList.get(1).getAnswerText()));
            }
        } else {

            if (FeatureToggle.hasAnyToggle()) {
                for (Answer answer : answerList) {
                    if (answer.getSequence() == 3) {
                        questionList.add(0, createQuestion(0,
                                context.getString(R.string.ob_tall_min_her),
                                answer.getAnswerValue(),
                                answer.getAnswerText()));
                    } else if (answer.getSequence() == 4) {
                        questionList.add(createQuestion(1,
                                context.getString(R.string.ob_tall_max_her),
                                answer.getAnswerValue(),
                                answer.getAnswerText()));
                    }
                }
            } else {
                questionList.add(0, createQuestion(0,
                        context.getString(R.string.ob_tall_min_her),
                        answerList.get(0).getAnswerValue(),
                        answerList.get(0).getAnswerText()));
                questionList.add(1, createQuestion(1,
                        context.getString(R.string.ob_tall_max_her),
                        answerList.get(1).getAnswerValue(),
                        answerList.get(1).getAnswerText()));
            }
        }
        return questionList;
    }

    /**
     * Reads keyValues in pairs, each pair being (answer value, answer text), to build one answer;
     * an odd count throws when the last pair is read. Every caller here passes exactly one pair,
     * giving one answer per question.
     */
    private static Question createQuestion(int questionId, String questionText, String... keyValues) {
        Question question = new Question();
        question.setQuestionId(questionId);
        question.setQuestionText(questionText);
        RealmList<Answer> answerList = new RealmList<>();

        for (int i = 0; i < keyValues.length; i += 2) {
            answerList.add(createAnswer(keyValues[i], keyValues[i + 1]));
        }

        question.setAnswerList(answerList);
        return question;
    }

    /**
     * Treats the first question specially and copies all of its answers as text to value entries.
     * Later questions count only if they are multiple choice; single-choice ones after the first
     * are skipped.
     */
    public static Map<String, String> buildFormValues(List<Question> questions) {
        if (questions == null) {
            return null;
        }

        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            List<Answer> answerList = question.getAnswerList();
            if (i == 0) {
                for (Answer answer : answerList) {
                    result.put(answer.getAnswerText(), answer.getAnswerValue());
                }
            } else if (question.isMultipleChoice()) {
                String values = null;

                for (Answer answer : answerList) {
                    if (answer.isSelected()) {
                        // Joins the selected values with commas, so selections "2" and "5" give
                        // "2,5".
                        if (values == null) {
                            values = answer.getAnswerValue();
                        } else {
                            values += ","+answer.getAnswerValue();
                        }
                    }
                }

                if (values != null) {
                    result.put(question.getFormKey(), values);
                } else {
                    // With nothing selected the key still gets "0" instead of being left out.
                    result.put(question.getFormKey(), "0");
                }
            }
        }
        return result;
    }

    /**
     * Classifies each question with QuestionType and adds entries by kind; unlike buildFormValues,
     * it gives the first question no special treatment.
     */
    public static Map<String, String> buildAnswerValues(List<Question> questions) {
        if (questions == null) {
            return null;
        }

        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            List<Answer> answerList = question.getAnswerList();

            QuestionType questionType = new QuestionType(question);

            if (questionType.getType() == 2) { // multiple selection

                String values = null;
                String key = question.getFormKey();

                for (Answer answer : answerList) {
                    if (answer.isSelected()) {
                        if (values == null) {
                            values = answer.getAnswerValue();
                        } else {
                            values += "," + answer.getAnswerValue();
                        }
                    }
                }

                // Questions with a null or empty form key add nothing; otherwise the key gets the
                // joined values, or "0" when nothing is selected.
                if (key != null && !key.isEmpty() && values != null) {
                    result.put(key, values);
                } else if (key != null && !key.isEmpty()) {
                    result.put(key, "0");
                }
            } else if (questionType.getType() == 1) { // single selection

                String key = question.getFormKey();
                String value = null;

                for (Answer answer : answerList) {
                    if (answer.isSelected()) {
                        value = answer.getAnswerValue();
                        // Only the first selected answer counts in single selection; any later
                        // selections are ignored.
                        break;
                    }
                }

                if (key != null && !key.isEmpty() && value != null) {
                    result.put(key, value);
                } else if (key != null && !key.isEmpty()) {
                    result.put(key, "0");
                }

            } else if (questionType.getType() == 3) { // open text

                // For open text, each answer's text is the key and its value the entry, with a
                // null value stored as "".
                for (Answer answer : answerList) {
                    String value;
                    if (answer.getAnswerValue() != null) {
                        value = answer.getAnswerValue();
                        result.put(answer.getAnswerText(), value);
                    } else {
                        result.put(answer.getAnswerText(), "");
                    }
                }

            } else {
                // Unknown kinds (type -1) are only logged and leave the map unchanged.
                AppLogger.debug(TAG, "unknown question type skipping questionId: "
                        + question.getQuestionId() + " desc: " + question.getQuestionText());
            }
        }
        return result;
    }

    /**
     * Expects at least two questions, each with at least one answer. It maps each question's form
     * key to the value of its first answer, as in the min and max pair built above.
     */
    public static Map<String, String> buildHeightValues(List<Question> questions) {
        if (questions == null) {
            return null;
        }

        String key1, key2, value1, value2;

        Map<String, String> result = new HashMap<>();
        key1 = questions.get(0).getFormKey();
        key2 = questions.get(1).getFormKey();
        value1 = questions.get(0).getAnswerList().get(0).getAnswerValue();
        value2 = questions.get(1).getAnswerList().get(0).getAnswerValue();
        result.put(key1, value1);
        result.put(key2, value2);

        return result;
    }

    /**
     * The first argument becomes the answer value and the second the answer text, matching the
     * pair order createQuestion reads.
     */
    private static Answer createAnswer(String key, String value) {

        Answer answer = new Answer();
        answer.setAnswerValue(key);
        answer.setAnswerText(value);

        return answer;
    }
}
