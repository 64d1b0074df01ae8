/*
 * Reply that carries a SubscriptionSummary, read in typed form through getSummary.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class SubscriptionSummaryResponseEvent extends BaseResponseEvent<SubscriptionSummary> {

    @Override
    public AttributesResult getResult() {
        // Overrides the base accessor so that callers of getResult also get null when the call
        // failed.
        return getSummary();
    }

    public SubscriptionSummary getSummary() {
        // When isSuccess() is false, the stored result is ignored and null is returned, so callers
        // must check for null.
        if (isSuccess()) {
            return (SubscriptionSummary) super.getResult();
        }
        return null;
    }
}
