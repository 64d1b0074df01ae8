/*
 * Names one match talk connection by its string id for deletion and is paired with
 * DeleteMatchTalkConnectionResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class DeleteMatchTalkConnectionRequestEvent extends
        BaseRequestEvent<DeleteMatchTalkConnectionResponseEvent> {

    private String connectionId;

    public DeleteMatchTalkConnectionRequestEvent(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

}
