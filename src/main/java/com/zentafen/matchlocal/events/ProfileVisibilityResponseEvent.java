/*
 * Reads visibility back from its request, which must be a ProfileVisibilityRequestEvent for the
 * cast to succeed.
 */
package com.zentafen.matchlocal.events;

public class ProfileVisibilityResponseEvent extends BaseResponseEvent{

    public int getVisibility() {
        return ((ProfileVisibilityRequestEvent) getRequest()).getVisibility();
    }

}
