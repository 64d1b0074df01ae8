/*
 * Narrows the inherited response to Response<InteractionCounts> and exposes its body as the
 * counts, or null when the response or the body is missing.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.interactions.InteractionCounts;

public class InteractionsCountResponseEvent extends BaseResponseEvent {

    public InteractionsCountResponseEvent() {
    }

    @Override
    public retrofit2.Response<InteractionCounts> getResponse() {
        // This generic cast is unchecked, so a wrong body type only fails later, at the point
        // where the body is used as InteractionCounts.
        return (retrofit2.Response<InteractionCounts>) super.getResponse();
    }

    public InteractionCounts getInteractionsCount() {
        retrofit2.Response counts = super.getResponse();
        if (counts != null && counts.body() != null) {
            return (InteractionCounts) counts.body();
        }
        return null;
    }
}
