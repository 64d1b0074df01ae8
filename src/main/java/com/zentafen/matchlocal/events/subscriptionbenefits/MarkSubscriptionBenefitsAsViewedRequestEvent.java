/*
 * Request with no fields that marks subscription benefits as viewed; the matching response answers
 * it.
 */
package com.zentafen.matchlocal.events.subscriptionbenefits;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class MarkSubscriptionBenefitsAsViewedRequestEvent extends BaseRequestEvent<MarkSubscriptionBenefitsAsViewedResponseEvent> {
}
