/*
 * Asks for viewed-me data, carrying a count that the matching response reads back.
 */
package com.zentafen.matchlocal.events;

public class ViewedMeRequestEvent extends BaseRequestEvent<ViewedMeResponseEvent> {

    private final int count;

    public ViewedMeRequestEvent(int count){
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
