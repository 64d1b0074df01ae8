/*
 * Requests one page of voicemails by the page number it is given.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class GetVoicemailsRequestEvent extends BaseRequestEvent<GetVoicemailsResponseEvent> {

    private int page;


    public GetVoicemailsRequestEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

}
