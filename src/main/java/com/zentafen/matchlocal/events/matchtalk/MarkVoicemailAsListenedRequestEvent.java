/*
 * Names one voicemail by its long id to mark it as listened, paired with
 * MarkVoicemailAsListenedResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class MarkVoicemailAsListenedRequestEvent extends BaseRequestEvent<MarkVoicemailAsListenedResponseEvent> {

    private long voicemailId;


    public MarkVoicemailAsListenedRequestEvent(long voicemailId) {
        this.voicemailId = voicemailId;
    }

    public long getVoicemailId() {
        return voicemailId;
    }
}
