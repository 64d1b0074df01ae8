/*
 * Immutable pair of a question id and a display row id, both fixed at construction.
 */
package com.zentafen.android.networklib.display;

/**
 * Which question's answers fill which display row.
 */
public class ItemSpec {

    private final int questionId;
    private final int displayId;

    /**
     * Neither id is range-checked; any int is kept as given.
     */
    public ItemSpec(int questionId, int displayId) {
        this.questionId = questionId;
        this.displayId = displayId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getDisplayId() {
        return displayId;
    }
}
