/*
 * Static entry points that forward pause and resume to a shared PauseGate and do nothing while no
 * gate is set.
 */
package com.zentafen.matchlocal.util.pause;

public class PauseControl {

    private static PauseGate gate;

    public static void resume() {
        if (gate != null) gate.resume();
    }

    public static void pause() {
        if (gate != null) gate.pause();
    }
}
