/*
 * Reply to MarkSubscriptionBenefitsAsViewedRequestEvent with no payload; it carries only the base
 * response state.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseResponseEvent;

public class MarkSubscriptionBenefitsAsViewedResponseEvent extends BaseResponseEvent {
}
