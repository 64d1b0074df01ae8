/*
 * Runs the mixer activity against a test backend and works its card stack with synthetic touch
 * events. Cards are loaded asynchronously after setup, so each test waits for the first card or
 * for all backend replies before looking at the screen. A drag and a release make up one thrown
 * card, a short down-up is a tap, and flyOff advances the main looper so card animations finish
 * before the next card is read. Likes and passes are verified on the server afterwards, and the
 * controller, when one was built, is torn down before the backend closes.
 */
package com.zentafen.matchlocal.flows.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The mixer (nothing in the program opens it: the test starts it): the one-push search's members
 * as a card stack; a tapped card opens the member's profile, yes likes the member, a card thrown to
 * the left passes, and the last card gone (or none to show) shows "that's it for now".
 */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {
    private BackendServer server;
    /**
     * Null until a test builds the activity, so tearDown only ends a screen that exists.
     */
    private ActivityController<MixerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void cardsAreLikedOrPassedUntilNoneAreLeft() throws Exception {
        Accounts.Account ana = TestBackend.signInMember(server);
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret1", "ben");
        Accounts.Account carl = server.accounts().create("carl@example.org", "secret1", "carl");
        controller = Robolectric.buildActivity(MixerActivity.class).setup();
        MixerAdapterView stack = controller.get().findViewById(R.id.mixerView);
        TestBackend.await(() -> stack.getSelectedView() != null);
        // Two cards for three accounts: the signed-in member is not shown, only Ben and Carl, with
        // Ben on top.
        assertEquals(2, stack.getAdapter().getCount());
        assertEquals("ben", ((TextView) stack.getSelectedView().findViewById(R.id.txtHandle)).getText().toString());
        // The hint is shown while cards remain and hidden once the stack is empty.
        assertTrue(controller.get().findViewById(R.id.hint).isShown());

        tap(stack.getSelectedView());
        Intent profile = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping a card starts ProfileActivity with the member's userId under the
        // "ENCRYPTED_PROFILE_ID" extra.
        assertEquals(ben.userId, profile.getStringExtra("ENCRYPTED_PROFILE_ID"));

        stack.getSelectedView().findViewById(R.id.ivMixerYes).performClick();
        // Yes only starts the card's flight; the stack moves on to Carl once the animation ends.
        flyOff();
        assertEquals("carl", ((TextView) stack.getSelectedView().findViewById(R.id.txtHandle)).getText().toString());
        View card = stack.getSelectedView();
        drag(card, -300);
        // After a 300 px drag to the left, the no overlay is fully opaque before the finger lifts.
        assertEquals(1f, card.findViewById(R.id.ivMixerOverlayNo).getAlpha(), 0f);
        release(card, -300);
        flyOff();
        // The like and pass reach the server asynchronously, so all replies are awaited before
        // checking the recorded interactions.
        TestBackend.awaitReplies();

        // Exactly one interaction of that type from the member to Ben, so the yes is sent once and
        // not repeated by the flight.
        assertEquals(1, server.interactions().between(3 /* like */, ana.userId, ben.userId).size());
        assertTrue(server.interactions().passedOn(ana.userId, carl.userId));
        assertTrue(controller.get().findViewById(R.id.thats_it_for_now_label).isShown());
        assertFalse(controller.get().findViewById(R.id.hint).isShown());
        // With no card left the stack is hidden and the "that's it for now" label takes its place.
        assertEquals(View.GONE, stack.getVisibility());
    }

    @Test
    public void noMembersToShowSaysThatsItForNowAtOnce() throws Exception {
        TestBackend.signInMember(server);
        controller = Robolectric.buildActivity(MixerActivity.class).setup();
        TestBackend.awaitReplies();

        assertTrue(controller.get().findViewById(R.id.thats_it_for_now_label).isShown());
        assertFalse(controller.get().findViewById(R.id.hint).isShown());
        assertEquals(View.GONE, controller.get().findViewById(R.id.mixerView).getVisibility());
        // the "interested in you" CTA is off (InterestedInYouCtaState), so its slot stays empty
        assertEquals(View.GONE, controller.get().findViewById(R.id.interested_in_you_cta_container).getVisibility());
    }

    @Test
    public void turningTheScreenKeepsOneMixer() throws Exception {
        TestBackend.signInMember(server);
        controller = Robolectric.buildActivity(MixerActivity.class).setup();
        TestBackend.awaitReplies();

        // Recreating runs the activity through a configuration change; a second fragment in the
        // container would mean the screen added its fragment again instead of reusing the restored
        // one.
        controller.recreate();
        TestBackend.awaitReplies();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fragment_container).count());
    }

    /** A finger put down on the card and moved sideways by dx. */
    private static void drag(View card, float dx) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 400 + dx, 10, 0));
    }

    /**
     * Lifts the finger at 400 + dx, where drag left it, 60 ms after this gesture's down time.
     */
    private static void release(View card, float dx) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 400 + dx, 10, 0));
    }

    /**
     * Down and up at the same point 50 ms apart, with no movement between, so the card sees a tap
     * rather than a swipe.
     */
    private static void tap(View card) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Lets the top card's flight end (the stack then hears the swipe). */
    private static void flyOff() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
