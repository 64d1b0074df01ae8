/*
 * Requests voicemail data without parameters and is paired with GetVoicemailsDataResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class GetVoicemailsDataRequestEvent extends BaseRequestEvent<GetVoicemailsDataResponseEvent> {
    public GetVoicemailsDataRequestEvent() {
    }

}
