/*
 * Reply type for interstitial actions; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class InterstitialResponseEvent extends BaseResponseEvent {
    public InterstitialResponseEvent() {}
}
