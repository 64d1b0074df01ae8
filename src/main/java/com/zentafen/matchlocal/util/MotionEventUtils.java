package com.zentafen.matchlocal.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reads touch events.
 */
public final class MotionEventUtils {

    private MotionEventUtils() {
    }

    /** The finger lifted soon enough after going down for the touch to be a tap. */
    public static boolean isTapEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout();
    }
}
