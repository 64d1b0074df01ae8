/*
 * Reply that carries SubscriptionCounts, read in typed form through getCounts.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.android.networklib.model.SubscriptionCounts;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class SubscriptionCountsResponseEvent extends BaseResponseEvent<SubscriptionCounts> {

    @Override
    public AttributesResult getResult() {
        // Overrides the base accessor so that callers of getResult also get null when the call
        // failed.
        return getCounts();
    }

    public SubscriptionCounts getCounts() {
        // When isSuccess() is false, the stored result is ignored and null is returned, so callers
        // must check for null.
        if (isSuccess()) {
            return (SubscriptionCounts) super.getResult();
        }
        return null;
    }
}
