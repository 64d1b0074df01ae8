/*
 * Request to replace one essay's text, with the id and the text both fixed at construction.
 */
package com.zentafen.matchlocal.events;

/**
 * Answered by EditSelfEssaysResponseEvent.
 */
public class EditSelfEssaysRequestEvent extends BaseRequestEvent<EditSelfEssaysResponseEvent>{
    private final int essayId;
    private final String essayText;


    public EditSelfEssaysRequestEvent(int essayId, String essayText) {
        this.essayId = essayId;
        this.essayText = essayText;
    }

    public int getEssayId() {
        return essayId;
    }

    public String getEssayText() {
        return essayText;
    }
}
