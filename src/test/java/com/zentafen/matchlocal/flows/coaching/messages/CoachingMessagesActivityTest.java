/*
 * Drives the coaching messages screen against a test backend that is started fresh for each test
 * and closed after it. One test waits for the three topic chips, clicks one, and expects the
 * thread to show the sent message while the chip area goes away. The other two tests have a coach
 * write first, so loaded() can wait for a one-row thread with the chips hidden. They then check
 * where the call-to-action button leads: to the purchase screen by default, or to the dialer once
 * the coaching phone purchase is recorded in the store.
 */
package com.zentafen.matchlocal.flows.coaching.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.store.StoreClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coaching thread: the conversation from the server, a topic sent to the coaches, and calling a coach only when paid. */
@RunWith(RobolectricTestRunner.class)
public class CoachingMessagesActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own backend and signs a member in, so messages seeded by one test
        // cannot reach the next.
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pickingATopicSendsItAndTheThreadShowsItFromTheServer() throws Exception {
        CoachingMessagesActivity activity = Robolectric.buildActivity(CoachingMessagesActivity.class).setup().get();
        ViewGroup chips = activity.findViewById(R.id.chipsFlowLayout);
        // The chips come from the server, so the test waits for all three before it reads the
        // title or clicks.
        TestBackend.await(() -> chips.getChildCount() == 3);
        assertEquals(activity.getString(R.string.coaching_messages_title_pick_topic), title(activity));

        // Clicking the second chip sends its topic, and the thread then waits for the single row
        // the server returns.
        chips.getChildAt(1).performClick();
        RecyclerView thread = activity.findViewById(R.id.messagesThreadListRecyclerView);
        TestBackend.await(() -> thread.getAdapter().getItemCount() == 1);
        // RecyclerView creates its row views only during layout, so without this call
        // getChildAt(0) would return null.
        laidOut(thread);
        assertEquals("First messages", ((TextView) thread.getChildAt(0).findViewById(R.id.latestMessage)).getText().toString());
        assertEquals("ana", ((TextView) thread.getChildAt(0).findViewById(R.id.handle)).getText().toString());
        // Once the thread holds a message, the topic picker is expected to be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.categoriesChipLayout).getVisibility());
    }

    @Test
    public void withoutCoachingPhoneTheButtonLeadsToBuyingSessionsNotToACall() throws Exception {
        server.coaching().coachWrites(ana, "kim", "Dating coach", "Welcome to coaching!");
        CoachingMessagesActivity activity = loaded();
        Button cta = activity.findViewById(R.id.ctaButton);
        assertEquals("Buy coaching sessions", cta.getText().toString());
        assertEquals("Welcome to coaching!", ((TextView) ((RecyclerView) activity.findViewById(R.id.messagesThreadListRecyclerView))
                .getChildAt(0).findViewById(R.id.latestMessage)).getText().toString());

        cta.performClick();
        assertEquals("com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withCoachingPhoneTheButtonDialsTheCoaches() throws Exception {
        server.coaching().coachWrites(ana, "kim", "Dating coach", "Welcome to coaching!");
        // The purchase is recorded before the activity is built, so it is already in the store
        // when the screen reads its state.
        new StoreClient(RuntimeEnvironment.getApplication()).recordPurchase("coaching_phone_number");
        CoachingMessagesActivity activity = loaded();
        Button cta = activity.findViewById(R.id.ctaButton);
        // The button text is read only after the coaches-online block appears, because the
        // assertion expects the paid wording.
        TestBackend.await(() -> activity.findViewById(R.id.coachesOnlineRelativeLayout).getVisibility() == View.VISIBLE);
        assertEquals("Call a coach", cta.getText().toString());

        cta.performClick();
        // getNextStartedActivity takes each intent off Robolectric's queue, so the null check
        // below sees only intents started after the dial.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 800 555 0100", dial.getData().toString());
        // only the dialer: the thread stays under the call
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static CoachingMessagesActivity loaded() throws Exception {
        CoachingMessagesActivity activity = Robolectric.buildActivity(CoachingMessagesActivity.class).setup().get();
        RecyclerView thread = activity.findViewById(R.id.messagesThreadListRecyclerView);
        // Both conditions are awaited together, because the thread row alone could appear before
        // the topic picker is hidden.
        TestBackend.await(() -> thread.getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.categoriesChipLayout).getVisibility() == View.GONE);
        laidOut(thread);
        return activity;
    }

    /**
     * Measures with an unspecified size of zero, then lays the list out on a 1080 by 1920 pixel
     * area so its rows exist as child views.
     */
    private static void laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String title(CoachingMessagesActivity activity) {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }
}
