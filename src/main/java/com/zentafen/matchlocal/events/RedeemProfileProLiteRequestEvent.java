/*
 * Asks to redeem a number of points, optionally with a code. The one-argument constructor leaves
 * code null.
 */
package com.zentafen.matchlocal.events;

public class RedeemProfileProLiteRequestEvent extends BaseRequestEvent<RedeemProfileProLiteResponseEvent> {
    int points = 0;
    String code;

    public RedeemProfileProLiteRequestEvent(int points) {
        this.points = points;
    }

    public RedeemProfileProLiteRequestEvent(int points, String code) {
        this.points = points;
        this.code = code;
    }

    public int getPoints() {
        return points;
    }

    public String getCode() {
        return code;
    }
}
