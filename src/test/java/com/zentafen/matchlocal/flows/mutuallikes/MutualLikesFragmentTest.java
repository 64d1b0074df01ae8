/*
 * Tests a fragment that loads two like lists from the test backend, shows them, keeps them in a
 * Room database and moves its pager when a navigation event arrives. The fixture superclass
 * supplies `server` and `withText`. Each test creates accounts on that server, records likes and
 * gives the session token to the shared ApiClient before the fragment is attached. The second test
 * attaches a new fragment under a token the server refuses, and checks that the rows kept by the
 * first run still reach the screen.
 */
package com.zentafen.matchlocal.flows.mutuallikes;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.likes.LikesListFixture;
import com.zentafen.matchlocal.flows.mutuallikes.db.MutualLikesDatabase;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mutual inbox's Likes tab: who liked the member and whom the member liked, from the server,
 * kept in the mutual-likes database; "likes you" goes to the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class MutualLikesFragmentTest extends LikesListFixture {
    @Test
    public void showsBothListsKeepsThemAndGoesToLikesYou() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Accounts.Account cleo = server.accounts().create("cleo@example.org", "secret3", "cleo");
        // Ben sits in the middle: ana liked him and he liked cleo, so from ben's side ana is in
        // one list and cleo in the other.
        server.interactions().like(ana.userId, ben.userId);
        server.interactions().like(ben.userId, cleo.userId);
        // Signs the shared client in as ben, so both lists are the ones the server builds for him.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MutualLikesFragment likes = new MutualLikesFragment();
        // commitNow attaches the fragment synchronously, so its view already exists when it is
        // looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();
        View root = host.findViewById(android.R.id.content);
        // Each name must appear exactly once, so a name shown in both lists, or shown twice, keeps
        // the wait going.
        TestBackend.await(() -> withText(root, "ana") == 1 && withText(root, "cleo") == 1);

        // kept in the database (read off the main thread, as Room asks)
        MutualLikesDatabase db = MutualLikesDatabase.Companion.getDatabase(host);
        // One background thread runs the reads, and Future.get blocks the test until each read
        // returns.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        // The first DAO holds the likes-you side, checked by user id. get(0) reads the first row,
        // so ana must be listed first.
        assertEquals(ana.userId, reader.submit(() -> db.mutualLikesDao().likes().get(0).getUserId()).get());
        // The second DAO holds the member's own likes, checked by handle rather than id.
        assertEquals("cleo", reader.submit(() -> db.mutualLikesSecondDao().likes().get(0).getHandle()).get());
        reader.shutdown();

        ViewPager pager = root.findViewById(R.id.mutualLikesViewPager);
        // The pager is moved off page 0 first, so landing back on 0 shows the event chose the
        // page, not the default.
        pager.setCurrentItem(1);
        likes.handleNavigationEvent(new NavigationEvent("LIKES_YOU"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aFailedReplyLeavesWhatIsKept() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        server.interactions().like(ana.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        // The first activity loads and keeps ana while ben's session is still accepted.
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        first.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MutualLikesFragment()).commitNow();
        TestBackend.await(() -> withText(first.findViewById(android.R.id.content), "ana") == 1);

        // the session ended: the server refuses the lists, the tab shows what it kept
        ApiClient.getInstance().setAuthToken("ended");
        // A second activity and fragment start empty on screen, so any "ana" they show must come
        // from the kept rows.
        FragmentActivity later = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        later.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MutualLikesFragment()).commitNow();
        View root = later.findViewById(android.R.id.content);
        // Lets the refused reply arrive before the check, so the assertion sees the screen after
        // the failure and not before it.
        TestBackend.awaitReplies();
        TestBackend.await(() -> withText(root, "ana") == 1);
    }
}
