/*
 * Reply to a redemption request; success or failure comes from the parent alone.
 */
package com.zentafen.matchlocal.events;

public class RedeemProfileProLiteResponseEvent extends BaseResponseEvent {
}
