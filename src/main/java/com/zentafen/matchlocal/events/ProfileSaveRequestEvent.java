/*
 * Carries a profile save for one user as a flat list of questions. One constructor takes the
 * questions and a position directly. The other takes sections, joins their questions in order and
 * sets position to 0.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;

import java.util.ArrayList;
import java.util.List;

public class ProfileSaveRequestEvent extends BaseRequestEvent<ProfileSaveResponseEvent> {
    private final String userId;
    private final boolean flag;
    private final List<Question> questions;
    private int position;
    private final List<Section> sections;

    public ProfileSaveRequestEvent(String userId, int position, boolean flag, List<Question> questions) {
        this.userId = userId;
        this.flag = flag;
        this.questions = questions;
        this.position = position;

        // sections is final, so this path must assign it, and it stays null here.
        sections = null;
    }

    public ProfileSaveRequestEvent(String userId, boolean flag, List<Section> sections) {
        this.userId = userId;
        this.flag = flag;
        this.position = 0;
        this.questions = new ArrayList<>();

        this.sections = sections;

        // A null sections list throws here; each section's questions are appended in order, so
        // sections with 2 and 3 questions give 5.
        for (Section section : this.sections) {
            questions.addAll(section.getQuestionList());
        }
    }


    public String getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }


    public List<Question> getQuestions() {
        return questions;
    }

}
