package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.interactions.InteractionCounts;

public class InteractionsCountResponseEvent extends BaseResponseEvent {

    public InteractionsCountResponseEvent() {
    }

    @Override
    public e.r<InteractionCounts> getResponse() {
        return (e.r<InteractionCounts>) super.getResponse();
    }

    public InteractionCounts getInteractionsCount() {
        e.r counts = super.getResponse();
        if (counts != null && counts.e() != null) {
            return (InteractionCounts) counts.e();
        }
        return null;
    }
}
