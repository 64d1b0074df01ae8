package com.zentafen.matchlocal.events;

/**
 * One of the member's essays replaced by an essay answering another prompt: the essay with the old
 * id goes, the text is stored under the new id.
 */
public class ReplaceSelfEssaysRequestEvent extends BaseRequestEvent<EditSelfEssaysResponseEvent> {
    private final int oldEssayId;
    private final int essayId;
    private final String essayText;

    public ReplaceSelfEssaysRequestEvent(int oldEssayId, int essayId, String essayText) {
        this.oldEssayId = oldEssayId;
        this.essayId = essayId;
        this.essayText = essayText;
    }

    public int getOldEssayId() {
        return oldEssayId;
    }

    public int getEssayId() {
        return essayId;
    }

    public String getEssayText() {
        return essayText;
    }
}
