/*
 * Returns the parent result cast to TopSpotSubscription; a null result comes back as null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.TopSpotSubscription;

public class TopSpotSubscriptionResponseEvent extends BaseResponseEvent {

    public TopSpotSubscription getSubscription() {
        return (TopSpotSubscription) getResult();
    }

}
