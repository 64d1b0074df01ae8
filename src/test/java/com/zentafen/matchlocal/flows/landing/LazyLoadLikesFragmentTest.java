/*
 * Sets up three accounts in which only ana likes ben, signs in as ben, and hosts the Likes tab's
 * lazy fragment in a plain FragmentActivity. The tab is selected by posting a TabSelectedEvent for
 * tab 2. The test waits for ana's name to appear exactly once in the hosted views. It then checks
 * that the lazy container holds the choose-or-lose fragment and that cleo, who liked nobody, is
 * not listed. The server field and withText come from LikesListFixture.
 */
package com.zentafen.matchlocal.flows.landing;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseFragment;
import com.zentafen.matchlocal.flows.likes.LikesListFixture;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Likes tab's entry: selected, it shows a free member the choose-or-lose pages, whose
 * "Likes You" page lists the likes the member received, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadLikesFragmentTest extends LikesListFixture {
    @Test
    public void showsAFreeMemberTheLikesTheyReceived() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        server.accounts().create("cleo@example.org", "secret3", "cleo");
        server.interactions().like(ana.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before the tab event is
        // posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LazyLoadLikesFragment()).commitNow();
        // Index 2 is the Likes tab's place in the bottom bar, the same position the notification
        // test expects for a photo-like tap.
        EventBus.getDefault().post(new TabSelectedEvent(2));

        View root = host.findViewById(android.R.id.content);
        TestBackend.await(() -> withText(root, "ana") == 1);
        // Lets the remaining server replies arrive before the checks below, so a late reply cannot
        // add a name after the counts are taken.
        TestBackend.awaitReplies();
        assertTrue(host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.lazy_load_likes) instanceof ChooseOrLoseFragment);
        // cleo has an account but no like, so a count of zero shows that only received likes are
        // listed.
        assertTrue(withText(root, "cleo") == 0);
    }
}
