/*
 * Requests redemptions; page starts at 1 and has no setter here.
 */
package com.zentafen.matchlocal.events;

public class ProfileProLiteRedemptionsRequestEvent extends BaseRequestEvent<ProfileProLiteRedemptionsResponseEvent> {
    int page = 1;

    public int getPage() {
        return page;
    }
}
