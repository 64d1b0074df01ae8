/*
 * Checks the coaching plan screen against the test backend with one signed-in member. A helper
 * opens the screen and waits for its seven-item calendar. The tests then read the task rows of
 * today or of a future day and the progress text, and check what tapping a row does. One test
 * starts the screen only after the server's replies, so the rows must show when the data arrives
 * first.
 */
package com.zentafen.matchlocal.flows.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.subscription.UpgradeSixMonthsActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coaching plan: the member's task days from the server, today's tasks and progress; a task leads to its screen. */
@RunWith(RobolectricTestRunner.class)
public class CoachingActivityTest {
    private BackendServer server;
    /**
     * The member signed in for every test; the server calls that mark progress need this member.
     */
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void todaysTasksAndProgressComeFromTheServerAndATaskOpensItsScreen() throws Exception {
        // Marks one of today's tasks done on the server; the checks below expect it to be the
        // first of today's two rows.
        server.coaching().completeTodaysTask(ana, 2);
        CoachingActivity activity = opened();
        ViewGroup rows = activity.findViewById(R.id.coaching_rows_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("Look at your profile", text(rows.getChildAt(0), R.id.coaching_row_title));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.coaching_row_done).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.coaching_row_done).getVisibility());
        // Progress reads as tasks done out of today's total, here 1 of 2.
        assertEquals("1 of 2 tasks done", text(activity.findViewById(R.id.coaching_progress_view), R.id.coaching_tasks_title));

        // Tapping a task both finishes this screen and starts that task's own screen.
        rows.getChildAt(1).performClick(); // "See the six-month offer"
        assertTrue(activity.isFinishing());
        // The next screen is started from work queued on the main looper, so the looper is run 100
        // ms ahead before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(UpgradeSixMonthsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFutureDayShowsItsTasksLockedUntilItUnlocks() throws Exception {
        CoachingActivity activity = opened();
        RecyclerView calendar = activity.findViewById(R.id.coaching_calendar_recyclerview);
        calendar.measure(0, 0);
        // A RecyclerView creates its child views only after measure and layout; without them,
        // getChildAt would find nothing.
        calendar.layout(0, 0, 1080, 200);
        // The second calendar item, which the test treats as a day not yet reached; its background
        // view is what takes the tap.
        calendar.getChildAt(1).findViewById(R.id.item_coaching_calendar_background).performClick();

        ViewGroup rows = activity.findViewById(R.id.coaching_rows_layout);
        assertEquals("Add to your bucket list", text(rows.getChildAt(0), R.id.coaching_row_title));
        // The unlock notice shows while a future day is picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coaching_future_unlock_view).getVisibility());
        rows.getChildAt(0).performClick();
        // A locked task opens nothing, so the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tasksTheServerSendsBeforeTheScreenStartsAreShown() throws Exception {
        CoachingActivity activity = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(CoachingActivity.class));
        ViewGroup rows = activity.findViewById(R.id.coaching_rows_layout);
        // The rows may still be filled in after start, so the count is awaited rather than read
        // once.
        TestBackend.await(() -> rows.getChildCount() == 2);
        assertEquals("Look at your profile", text(rows.getChildAt(0), R.id.coaching_row_title));
    }

    /**
     * Returns the screen once its calendar adapter exists, after asserting that the calendar holds
     * seven items.
     */
    private CoachingActivity opened() throws Exception {
        CoachingActivity activity = Robolectric.buildActivity(CoachingActivity.class).setup().get();
        RecyclerView calendar = activity.findViewById(R.id.coaching_calendar_recyclerview);
        TestBackend.await(() -> calendar.getAdapter() != null);
        assertEquals(7, calendar.getAdapter().getItemCount());
        return activity;
    }

    /**
     * Reads a TextView's text under the given parent; a cast error is thrown if the id names
     * another kind of view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
