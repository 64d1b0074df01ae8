/*
 * Tests that the mutual-match celebration delays its animation and reports its close. The test
 * hands the dialog a counting listener and shows it on a plain FragmentActivity. It then advances
 * the main looper's clock to check when the animation view becomes visible. Last, it taps close
 * and checks that the listener ran exactly once and the dialog was removed.
 */
package com.zentafen.matchlocal.flows.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mutual-match celebration: for a super like its animation shows at the end of the
 * sequence, and closing it tells the listener once.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualMatchCelebrationDialogFragmentTest {

    @Test
    public void superLikeCelebrationPlaysThenCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AtomicInteger serves as a mutable counter the method reference below can capture; the
        // test itself stays on one thread.
        AtomicInteger dismissed = new AtomicInteger();
        MutualMatchCelebrationDialogFragment dialog = new MutualMatchCelebrationDialogFragment();
        // The true flag selects the super-like case this test checks; the listener is
        // dismissed::incrementAndGet, so each call adds one.
        dialog.setCelebrationData(dismissed::incrementAndGet, null, true);
        dialog.show(host.getSupportFragmentManager(), "celebration");
        ShadowLooper.idleMainLooper();
        View lottie = dialog.requireView().findViewById(R.id.mutualMatchCelebrationLottieAnimationView);
        // Straight after showing, the animation view exists but is hidden.
        assertEquals(View.INVISIBLE, lottie.getVisibility());

        // Advances the looper clock 1300 ms, which runs every delayed task due in that window; the
        // animation must be visible by then.
        ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, lottie.getVisibility());

        dialog.requireView().findViewById(R.id.mutualMatchCelebrationClose).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly 1: a second listener call on close would fail here.
        assertEquals(1, dismissed.get());
        assertFalse(dialog.isAdded());
    }
}
