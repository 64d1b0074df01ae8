/*
 * Names one voicemail by its long id for deletion and is paired with DeleteVoicemailResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class DeleteVoicemailRequestEvent extends BaseRequestEvent<DeleteVoicemailResponseEvent> {

    private long voicemailId;

    public DeleteVoicemailRequestEvent(long voicemailId) {
        this.voicemailId = voicemailId;
    }

    public long getVoicemailId() {
        return voicemailId;
    }

}
