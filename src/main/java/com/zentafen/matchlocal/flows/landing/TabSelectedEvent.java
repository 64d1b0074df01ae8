package com.zentafen.matchlocal.flows.landing;

/**
 * Posted by the main screen when a bottom bar tab is selected, with the bar's position (0 home,
 * 1 discover, 2 likes, 3 messages, 4 me), so that a lazily loaded tab builds its content.
 */
public class TabSelectedEvent {
    private final int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getTab() {
        return position;
    }
}
