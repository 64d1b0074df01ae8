/*
 * Checks the page shown for a liker whose profile cannot be displayed. The page is added to a
 * small host activity that implements the page's callbacks and records which liker each "next" tap
 * hands over. Tapping "next" must pass the liker's id to the host, and tapping the back arrow must
 * finish the host.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page for a liker whose profile is gone: "next" hands the liker to the host; the arrow leaves. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUnavailableFragmentTest {
    /** The tap is tracked, and tracking goes to the server. */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, which tearDown closes again.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A stack screen hearing the page. */
    public static class Host extends FragmentActivity implements LikesYouProfileCallbacks {
        /**
         * Holds the user ids from onNextProfileClicked in call order, so the test sees both which
         * liker came back and how many times.
         */
        final List<String> next = new ArrayList<>();

        @Override
        public void onNextProfileClicked(LikesReceivedItem likesReceivedItem) {
            next.add(likesReceivedItem.getUserId());
        }

        /**
         * The remaining callbacks do nothing, so only "next" leaves a trace for the test to read.
         */
        @Override
        public void onLiked(LikesReceivedItem likesReceivedItem) {
        }

        @Override
        public void onPassClicked(LikesReceivedItem likesReceivedItem) {
        }

        @Override
        public void onSuperLike(LikesReceivedItem likesReceivedItem) {
        }

        @Override
        public void onMessageClicked(LikesReceivedItem likesReceivedItem) {
        }

        @Override
        public void onMessageSent(LikesReceivedItem likesReceivedItem) {
        }

        @Override
        public void onProfileAdvanced() {
        }
    }

    @Test
    public void nextGoesToTheHostAndTheArrowLeaves() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The tenth argument is false; the stack test's liker helper fills that slot with whether
        // the liker is visible.
        LikesReceivedItem gone = new LikesReceivedItem("31", false, 0, 30, 0, "kim", false, false, false, false,
                "", "", false, false, 0, null, false, false);
        // Built through the Kotlin companion's factory, which carries the liker into the page.
        ProfileUnavailableFragment page = ProfileUnavailableFragment.Companion.newInstance(gone);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.requireView().findViewById(R.id.nextProfileButton).performClick();
        // One tap gives exactly one entry, the liker's id "31".
        assertEquals("[31]", host.next.toString());

        page.requireView().findViewById(R.id.likesProfileBackArrow).performClick();
        // The arrow finishes the host activity itself, not just the page.
        assertTrue(host.isFinishing());
    }
}
