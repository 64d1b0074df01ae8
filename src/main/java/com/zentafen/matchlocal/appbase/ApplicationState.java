package com.zentafen.matchlocal.appbase;

/**
 * What the running application knows about itself that outlives single screens: whether it is in
 * the foreground and how many of its activities are started. One instance per application
 * component.
 */
public class ApplicationState {

    private int startedActivities;

    public synchronized void onActivityStarted() {
        startedActivities++;
    }

    public synchronized void onActivityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    public synchronized boolean isInForeground() {
        return startedActivities > 0;
    }
}
