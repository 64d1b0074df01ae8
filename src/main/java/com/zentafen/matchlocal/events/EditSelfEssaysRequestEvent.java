package com.zentafen.matchlocal.events;

/**
 * Typed with Object, so no specific response event class is bound to this request.
 */
public class EditSelfEssaysRequestEvent extends BaseRequestEvent<Object>{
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
