/*
 * Reads a SubscriptionStatus body as the result and, as a side effect of getResult, copies its
 * auto-renewing and subscribed flags into fields.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.SubscriptionStatus;

public class SubscriptionStatusResponseEvent extends BaseResponseEvent {

    /**
     * Both flags stay false until getResult is called with a body present, and a call with a
     * missing body leaves earlier values untouched.
     */
    private boolean autoRenewing = false;
    private boolean subscribed = false;

    @Override
    public AttributesResult getResult() {
        if (getResponse() == null || getResponse().body() == null) {
            return null;
        }
        SubscriptionStatus attributeResult = (SubscriptionStatus) getResponse().body();
        this.autoRenewing = attributeResult.isAutoRenewing();
        this.subscribed = attributeResult.isSubscribed();
        return attributeResult;
    }
}
