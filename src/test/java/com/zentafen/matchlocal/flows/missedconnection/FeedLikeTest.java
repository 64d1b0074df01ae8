package com.zentafen.matchlocal.flows.missedconnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Liking a member from the missed-connection feed: the row's heart plays its animation, and the
 * like then reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest {
    private BackendServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void aLikeOnAFeedRowReachesTheServer() throws Exception {
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret9", "ben");
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret9"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));
        server.interactions().reportLocation(ben.userId, 48.8584, 2.2945);
        server.interactions().reportLocation(ana.userId, 48.8590, 2.2950);

        // missed connections from the Me tab, joined
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        screens.add(landing);
        landing.get().findViewById(R.id.containerMe).performClick();
        ShadowLooper.idleMainLooper();
        landing.get().findViewById(R.id.meNearby).performClick();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class, next).setup();
        screens.add(nearby);
        ShadowLooper.idleMainLooper();
        nearby.get().findViewById(R.id.enable_missed_connection_button).performClick();
        TestBackend.awaitReplies();

        View[] row = new View[1];
        TestBackend.await(() -> {
            RecyclerView list = nearby.get().findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name_and_age);
                if (name != null && name.getText().toString().startsWith("ana")) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.fabLikeOrClose).performClick();
        // the heart's animation plays before the like is sent; the host does not pass the heart's
        // new visibility on to its drawable, which plays once visible
        LottieAnimationView heart = row[0].findViewById(R.id.mc_fab_like_animation_view);
        TestBackend.await(() -> heart.getComposition() != null);
        TestBackend.await(() -> {
            heart.getDrawable().setVisible(true, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !server.interactions().between(3 /* like */, ben.userId, ana.userId).isEmpty();
        });
        assertEquals(1, server.interactions().between(3 /* like */, ben.userId, ana.userId).size());
    }
}
