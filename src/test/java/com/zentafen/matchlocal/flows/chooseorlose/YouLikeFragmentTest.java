/*
 * Checks that the "You Like" fragment lists only the members the signed-in member liked. Of three
 * accounts, ben likes ana only, so once the fragment loads from the test backend, ana appears once
 * and cleo never.
 */
package com.zentafen.matchlocal.flows.chooseorlose;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.likes.LikesListFixture;
import com.zentafen.matchlocal.flows.chooseorlose.youlike.YouLikeFragment;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "You Like" page lists the members the signed-in member liked, from the server. */
@RunWith(RobolectricTestRunner.class)
public class YouLikeFragmentTest extends LikesListFixture {
    @Test
    public void listsTheLikesTheMemberSent() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        server.accounts().create("cleo@example.org", "secret3", "cleo");
        // This is the only like on the server; cleo exists so that there is a member with no like
        // who must stay absent.
        server.interactions().like(ben.userId, ana.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be searched right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YouLikeFragment()).commitNow();

        View root = host.findViewById(android.R.id.content);
        TestBackend.await(() -> withText(root, "ana") == 1);
        // Lets any remaining replies land first, so cleo's absence does not just mean the list is
        // still loading.
        TestBackend.awaitReplies();
        org.junit.Assert.assertEquals(0, withText(root, "cleo"));
    }
}
