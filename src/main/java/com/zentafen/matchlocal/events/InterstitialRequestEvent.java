/*
 * Reports an action on an interstitial, identified by id, and stores the action only as its int
 * code.
 */
package com.zentafen.matchlocal.events;

public class InterstitialRequestEvent extends BaseRequestEvent<InterstitialResponseEvent> {

    private String interstitialId;
    private int actionCode;

    public InterstitialRequestEvent(String interstitialId, Action action) {
        this.interstitialId = interstitialId;
        setAction(action);
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public int getActionCode() {
        return actionCode;
    }

    /**
     * Only the code is kept, and a null action throws NullPointerException; for example, DISMISS
     * stores 2.
     */
    public void setAction(Action action) {
        actionCode = action.getCode();
    }

    public static enum Action {
        VIEW(1),
        DISMISS(2),
        COMPLETE(3);

        private int code;

        Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
