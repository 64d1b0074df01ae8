package com.zentafen.matchlocal.events;

/**
 * Asks for sample profiles of members the member seeks: count of them, of which at most max are
 * returned.
 */
public class WowProfilesRequestEvent extends BaseRequestEvent<WowProfilesResponseEvent> {
    private final int count;
    private final int max;

    public WowProfilesRequestEvent(int count, int max) {
        this.count = count;
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public int getMax() {
        return max;
    }
}
