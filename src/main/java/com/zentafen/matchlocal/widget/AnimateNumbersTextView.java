/*
 * Text view that counts its shown number up or down to a new value in steps, formatting each step
 * with US digit grouping after a prefix. animateTo reads the start value back from the current
 * text and sets frame count, delay and step size. Then one of two self-reposting Runnables on the
 * Handler updates the text each frame until it reaches the target. Both runnables share the
 * animation state in these fields.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zentafen.matchlocal.log.AppLogger;

import java.text.NumberFormat;
import java.util.Locale;

public class AnimateNumbersTextView extends AppCompatTextView {

    private static final String LOG_TAG = "AnimateNumbersTextView";
    /**
     * Bound to the looper of the thread that constructs the view, so every frame runs there.
     */
    private Handler handler = new Handler();
    private String prefix;
    private int currentValue;

    private int targetValue, startValue, frameCount, stepSize;
    private long animationDurationMs = 1000, frameDelayMs;

    private Runnable incrementRunnable = new Runnable() {
        @Override
        public void run() {
            // The last step can overshoot; clamping here makes the final frame show the exact
            // target.
            if (currentValue > targetValue) {
                currentValue = targetValue;
            }
            setText(prefix + NumberFormat.getNumberInstance(Locale.US).format(currentValue));
            if (currentValue < targetValue) {
                currentValue = currentValue + stepSize;
                handler.postDelayed(incrementRunnable, frameDelayMs);
            }
        }
    };

    private Runnable decrementRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentValue < targetValue) {
                currentValue = targetValue;
            }
            setText(prefix + NumberFormat.getNumberInstance(Locale.US).format(currentValue));
            if (currentValue > targetValue) {
                currentValue = currentValue - stepSize;
                handler.postDelayed(decrementRunnable, frameDelayMs);
            }
        }
    };

    public AnimateNumbersTextView(final Context context) {
        super(context);
    }

    public AnimateNumbersTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long durationMs) {
        this.animationDurationMs = durationMs;
        if (animationDurationMs <= 0) {
            animationDurationMs = 1000;
            AppLogger.info(LOG_TAG, "Illegal animation duration. Using default value.");
        }
    }

    public int getCurrentNumber() {
        // Every non-digit is removed, so "$1,234" reads as 1234, a minus sign is lost and digits
        // in the prefix join the number; empty or too-large text gives 0.
        String text = getText().toString().replaceAll("[^\\d]", "");
        int textValAsNumber = 0;
        try {
            textValAsNumber = Integer.valueOf(text);
        } catch (Exception ignored) {
        }
        return textValAsNumber;
    }

    public void animateToDelayed(String prefix, final int newValue, int delayMs) {
        // Captures prefix and newValue; the start value is read from the text only when the delay
        // ends.
        final Runnable newNumberRunnable = () -> animateTo(prefix, newValue);
        handler.postDelayed(newNumberRunnable, delayMs);
    }

    public void animateTo(String prefix, final int newValue) {
        this.prefix = prefix;
        // 1000 ms gives 30 frames, 33 ms apart. Durations under 34 ms still use one frame, so
        // frameCount is not zero.
        frameCount = Math.max(1, (int) (animationDurationMs * 30L / 1000L));
        frameDelayMs = (animationDurationMs / frameCount);
        targetValue = newValue;
        startValue = getCurrentNumber();
        currentValue = startValue;

        // With equal values nothing is posted, so the text keeps its old prefix too.
        if (targetValue > startValue) {
            animateUp();
        } else if (targetValue < startValue) {
            animateDown();
        }
    }

    private void animateUp() {
        // The added 1 keeps the step at least 1 and reaches the target within frameCount steps: 0
        // to 1000 gives 1000 / 30 + 1 = 34, and the step that would show 1020 shows 1000.
        stepSize = (targetValue - startValue) / frameCount + 1;
        if (stepSize < 1) {
            stepSize = 1;
        }
        // Removing the pending run first means a new call restarts the count instead of starting a
        // second chain of the same runnable.
        handler.removeCallbacks(incrementRunnable);
        handler.postDelayed(incrementRunnable, frameDelayMs);
    }

    private void animateDown() {
        // Mirror of animateUp for counting down, with the clamp in decrementRunnable catching the
        // undershoot.
        stepSize = (startValue - targetValue) / frameCount + 1;
        if (stepSize < 1) {
            stepSize = 1;
        }
        handler.removeCallbacks(decrementRunnable);
        handler.postDelayed(decrementRunnable, frameDelayMs);
    }
}
