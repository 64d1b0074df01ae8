/*
 * Carries one landing menu action, null until set, from four choices: hide, subscribe, promo or
 * upgrade.
 */
package com.zentafen.matchlocal.events;

public class LandingMenuRefreshEvent {

    private LandingMenuRefreshAction action;

    public void setAction(LandingMenuRefreshAction action) {

        this.action = action;
    }

    public LandingMenuRefreshAction getAction() {

        return action;
    }

    public enum LandingMenuRefreshAction {
        HIDE,
        SUBSCRIBE,
        PROMO,
        UPGRADE
    }

}
