package com.zentafen.android.networklib.model.request;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.survey.QuestionAnswers;

import java.util.List;

/**
 * Body of the API call of the same name in networklib/api: the member's answers to the
 * registration survey, each question with its answers, the one that counted most marked.
 */
public class RegistrationSurvey {

    @SerializedName("Responses")
    private List<QuestionAnswers> questions;

    public List<QuestionAnswers> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionAnswers> questions) {
        this.questions = questions;
    }
}
