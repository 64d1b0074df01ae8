/*
 * Signs in ben with one received like (from ana) and one sent like (to cleo), hosts the likes
 * fragment, and waits until each name shows exactly once in its views. It then turns the pager to
 * page 1 and posts a NavigationEvent naming LIKES_YOU, expecting the pager back on page 0. The
 * server, the accounts and withText come from LikesListFixture.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.likes.LikesListFixture;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The likes tabs: the likes the member received and sent, from the server; a request to go to
 * "likes you" opens the received tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesFragmentTest extends LikesListFixture {
    @Test
    public void showsReceivedAndSentLikesAndGoesToLikesYou() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Accounts.Account cleo = server.accounts().create("cleo@example.org", "secret3", "cleo");
        server.interactions().like(ana.userId, ben.userId);
        server.interactions().like(ben.userId, cleo.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LikesFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // Requiring each count to be exactly one also fails if either like is listed on both
        // pages.
        TestBackend.await(() -> withText(root, "ana") == 1 && withText(root, "cleo") == 1);

        ViewPager pager = root.findViewById(R.id.pager);
        // The pager is moved off page 0 first, so a return to 0 can only come from the event.
        pager.setCurrentItem(1);
        EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
        // Runs the work the event posted to the main looper before the page is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
    }
}
