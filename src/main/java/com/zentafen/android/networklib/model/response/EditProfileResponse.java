package com.zentafen.android.networklib.model.response;

import java.util.List;
import java.util.Map;

/**
 * The member's profile as the edit screens read it: fields by path, essays by attribute type,
 * chosen answer ids by question.
 */
public class EditProfileResponse extends BaseResponse {
    private String userId;
    private Map<String, String> fields;
    private Map<String, String> essays;
    private Map<String, List<Integer>> answers;
    /** The same profile by section (self, seek), each with its subsections' essays and questions. */
    private List<com.zentafen.android.networklib.model.EditProfileSection> sections;

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, String> getEssays() {
        return essays;
    }

    public Map<String, List<Integer>> getAnswers() {
        return answers;
    }

    public List<com.zentafen.android.networklib.model.EditProfileSection> getSections() {
        return sections;
    }
}
