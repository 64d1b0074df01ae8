package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The likers' profile stack: it opens at the liker chosen in the list and holds the likers not yet
 * answered from there on; liking one back tells the server and moves on; the last page's "next" leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesYouStackActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // the database is kept across tests: emptied off the main thread, as Room asks
        Thread clear = new Thread(() -> dao().deleteAll());
        clear.start();
        clear.join();
    }

    private static LikesDao dao() {
        return LikesDatabase.Companion.getDatabase((Application) RuntimeEnvironment.getApplication()).getLikesReceivedDao();
    }

    private static LikesReceivedItem liker(Accounts.Account who, int age, boolean removed, boolean visible) {
        return new LikesReceivedItem(who.userId, removed, 0, age, 0, who.handle, false, false, false, visible,
                "", "", false, false, 0, null, false, false);
    }

    @Test
    public void opensAtTheChosenLikerAndALikeBackMovesOn() throws Exception {
        Accounts.Account ana = TestBackend.signInMember(server);
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Accounts.Account cleo = server.accounts().create("cleo@example.org", "secret3", "cleo");
        Accounts.Account dan = server.accounts().create("dan@example.org", "secret4", "dan");
        Accounts.Account eve = server.accounts().create("eve@example.org", "secret5", "eve");
        // the list as the likes-you page kept it (oldest liker first): eve comes before the chosen one,
        // cleo was passed on
        Thread seed = new Thread(() -> dao().replaceAll(Arrays.asList(
                liker(eve, 50, false, true), liker(ben, 40, false, true), liker(cleo, 35, true, true),
                liker(dan, 30, false, false))));
        seed.start();
        seed.join();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikesYouStackActivity.class)
                .putExtra("KEY_SELECTED_PROFILE_ID", ben.userId);
        LikesYouStackActivity stack = Robolectric.buildActivity(LikesYouStackActivity.class, intent).setup().get();
        ViewPager pager = stack.findViewById(R.id.likesYouStackViewPager);
        TestBackend.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        // ben's page, once his profile is in: like him back
        android.view.View like = stack.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.fabLike);
        TestBackend.await(like::hasOnClickListeners);
        like.performClick();
        TestBackend.await(() -> pager.getCurrentItem() == 1);
        TestBackend.awaitReplies();
        // 3: a like (InteractionsEndpoints.LIKE)
        assertFalse(server.interactions().between(3, ana.userId, ben.userId).isEmpty());

        // dan's profile cannot be shown: his page's "next" ends the stack
        stack.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.nextProfileButton).performClick();
        assertTrue(stack.isFinishing());
    }

    /** The balance comes from the server as the stack opens: the one super like is sent, the next finds none left. */
    @Test
    public void aSuperLikeReachesTheServerAndTheNextFindsNoneLeft() throws Exception {
        Accounts.Account ana = TestBackend.signInMember(server);
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        Thread seed = new Thread(() -> dao().replaceAll(Arrays.asList(liker(ben, 40, false, true))));
        seed.start();
        seed.join();

        LikesYouStackActivity stack = Robolectric.buildActivity(LikesYouStackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikesYouStackActivity.class)
                        .putExtra("KEY_SELECTED_PROFILE_ID", ben.userId)).setup().get();
        ViewPager pager = stack.findViewById(R.id.likesYouStackViewPager);
        TestBackend.await(() -> pager.getAdapter() != null);
        android.view.View superLike = stack.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.fabSuperLike);
        TestBackend.await(superLike::hasOnClickListeners);
        TestBackend.awaitReplies();

        superLike.performClick();
        TestBackend.awaitReplies();
        assertFalse(server.interactions().between(3, ana.userId, ben.userId).isEmpty());
        assertEquals(0, server.superLikes().left(ana.userId));

        superLike.performClick();
        assertEquals(stack.getString(R.string.no_super_likes_left), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAChosenLikerTheStackCloses() {
        LikesYouStackActivity stack = Robolectric.buildActivity(LikesYouStackActivity.class).setup().get();
        assertTrue(stack.isFinishing());
    }
}
