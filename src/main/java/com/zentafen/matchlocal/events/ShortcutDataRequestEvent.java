/*
 * Carries a shortcut id and a forceRefresh flag. ShortcutDataResponseEvent reads both back from
 * its request, so handlers know which shortcut and refresh mode a reply is for.
 */
package com.zentafen.matchlocal.events;

public class ShortcutDataRequestEvent extends BaseRequestEvent<ShortcutDataResponseEvent> {
    private String shortcutId;
    private boolean forceRefresh;

    public ShortcutDataRequestEvent(String shortcutId, boolean forceRefresh) {
        this.shortcutId = shortcutId;
        this.forceRefresh = forceRefresh;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }
}
