/*
 * Event carrying one count, set once at construction.
 */
package com.zentafen.matchlocal.flows.missedconnection;

public class NewConnectionCountEvent {
    private int count;

    public NewConnectionCountEvent(int count) {
        this.count = count;
    }
}
