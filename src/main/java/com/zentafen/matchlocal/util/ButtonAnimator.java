package com.zentafen.matchlocal.util;

import android.view.View;

/**
 * A short press pulse on a button: it grows a little and springs back.
 */
public final class ButtonAnimator {
    private static final float PULSE_SCALE = 1.2f;
    private static final long HALF_DURATION_MS = 50L;

    private ButtonAnimator() {
    }

    public static void animate(View button) {
        button.animate().cancel();
        button.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(HALF_DURATION_MS)
                .withEndAction(() -> button.animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION_MS).start())
                .start();
    }
}
