/*
 * The test reaches MatchVideoHomeActivity through MatchVideoPlayerTest.tapVideo and checks the
 * locked page and its action to SubscriptionActivity. It then checks the open page after the
 * server account becomes a subscriber and a sticky SessionStateEvent is posted. The change reaches
 * the same activity instance only after a pause and resume driven on its controller.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.SessionStateEvent;
import com.zentafen.matchlocal.flows.matchvideo.exoplayer.MatchVideoPlayerActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A subscribers-only video tapped in the hub opens its page locked, whose button leads to the rate
 * card; back with a subscription, the page shows the video as the server now gives it, open to watch.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoHomeTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        // postSticky keeps the event on the default EventBus after the test, so it is removed
        // here; otherwise later tests would receive it when they register.
        EventBus.getDefault().removeStickyEvent(SessionStateEvent.class);
        server.close();
    }

    @Test
    public void lockedVideoLeadsToTheRateCardAndOpensAfterSubscribing() throws Exception {
        // tapVideo is given 0 and 1 and returns the Intent that was started, which must name
        // MatchVideoHomeActivity.
        Intent started = MatchVideoPlayerTest.tapVideo(0, 1);
        assertEquals(MatchVideoHomeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MatchVideoHomeActivity> controller = Robolectric.buildActivity(MatchVideoHomeActivity.class, started).setup();
        MatchVideoHomeActivity home = controller.get();
        assertEquals("What to talk about", ((TextView) home.findViewById(R.id.matchVideoHeadline)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.matchVideoLock).getVisibility());

        home.findViewById(R.id.matchVideoAction).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // what the rate card does after a purchase
        ana.subscriber = true;
        EventBus.getDefault().postSticky(new SessionStateEvent(true));
        // The same activity is paused and resumed; the lock is awaited rather than asserted, since
        // the page may not change at once.
        controller.pause().resume();
        TestBackend.await(() -> home.findViewById(R.id.matchVideoLock) != null
                && home.findViewById(R.id.matchVideoLock).getVisibility() == View.GONE);
        assertEquals("Watch", ((TextView) home.findViewById(R.id.matchVideoAction)).getText().toString());

        // With the lock gone, the same action button now starts MatchVideoPlayerActivity.
        home.findViewById(R.id.matchVideoAction).performClick();
        assertEquals(MatchVideoPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
