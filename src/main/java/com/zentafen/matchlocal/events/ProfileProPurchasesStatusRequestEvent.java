/*
 * Parameterless request for purchase status, answered by ProfileProPurchasesStatusResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ProfileProPurchasesStatusRequestEvent extends BaseRequestEvent<ProfileProPurchasesStatusResponseEvent> {
}
