/*
 * Checks the Likes You cards against the test backend. ana and cleo each like ben, ben signs in,
 * and both likers show as cards. A left swipe on ana's card must remove her like on the server and
 * then her card. A right swipe on cleo's card must record ben's like of her and leave a single
 * card, marked mutual. Card positions are looked up by user id each time, because the card order
 * is not assumed.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.likes.LikesListFixture;
import com.zentafen.server.Accounts;
import com.zentafen.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Likes You cards: the likes the member received, from the server; a left swipe passes on the
 * liker (the card leaves the list), a right swipe likes them back (their card turns mutual).
 */
@RunWith(RobolectricTestRunner.class)
public class LikesYouFragmentTest extends LikesListFixture {
    @Test
    public void showsLikesReceivedAndAnswersThemBySwipes() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Accounts.Account cleo = server.accounts().create("cleo@example.org", "secret3", "cleo");
        server.interactions().like(ana.userId, ben.userId);
        // ben has received two likes, so one can be passed on and the other returned.
        server.interactions().like(cleo.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LikesYouFragment likesYou = new LikesYouFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likesYou).commitNow();
        View root = host.findViewById(android.R.id.content);
        // Each card's text is the handle, a comma and a number, which is 0 for these accounts.
        TestBackend.await(() -> withText(root, "ana, 0") == 1 && withText(root, "cleo, 0") == 1);

        ProfileCardAdapter cards = (ProfileCardAdapter) ((RecyclerView) root.findViewById(R.id.likesYouRecyclerView)).getAdapter();
        likesYou.onSwipeLeft(position(cards, ana.userId));
        // Passing removes ana's like, so ben's received likes drop from two to one.
        TestBackend.await(() -> server.interactions().likesReceived(ben.userId).size() == 1);
        // cleo's position is looked up only now, since the left swipe may already have shifted the
        // cards.
        likesYou.onSwipeRight(position(cards, cleo.userId));
        // Kind 3 is a like, as the stack test's own comment marks it; the wait ends once ben's
        // like of cleo is stored.
        TestBackend.await(() -> !server.interactions().between(3, ben.userId, cleo.userId).isEmpty());

        // Only cleo's card is left, and ana's text is gone from the screen.
        TestBackend.await(() -> cards.getItemCount() == 1 && withText(root, "ana, 0") == 0);
        assertEquals(cleo.userId, cards.itemAt(0).getUserId());
        assertTrue(cards.itemAt(0).isMutual());
        // The mutual card is also drawn with the mutual view type, not only flagged.
        assertEquals(ProfileCardSource.PROFILE_CARD_MUTUAL.getViewType(), cards.getItemViewType(0));
    }

    /**
     * Scans the adapter in order for the first card with this user id. When no card matches, it
     * fails the test with an AssertionError instead of returning an index that would break the
     * swipe call.
     */
    private static int position(ProfileCardAdapter cards, String userId) {
        for (int i = 0; i < cards.getItemCount(); i++) {
            if (userId.equals(cards.itemAt(i).getUserId())) {
                return i;
            }
        }
        throw new AssertionError("no card of " + userId);
    }
}
