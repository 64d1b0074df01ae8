package com.zentafen.matchlocal.flows.localnotification;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications tab of the main screen: what members did reaches the lists through the
 * server, and an empty list shows its zero state.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static List<View> withText(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    @Test
    public void likeShowsInTheTabAndEmptyListsShowTheirZeroState() throws Exception {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        server.interactions().like(ana.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.containerLikes).performClick();
        // the notifications tab only (the home tab may show the same member among the daily matches)
        View root = activity.findViewById(R.id.lazy_load_notifications);
        // received: ana's like, in the everything and the likes page
        TestBackend.await(() -> withText(root, "ana", new ArrayList<>()).size() == 2);
        // sent: nothing yet, so both sent pages show the zero state
        String noneSent = activity.getString(R.string.noti_no_msgs_everything);
        TestBackend.await(() -> withText(root, noneSent, new ArrayList<>()).size() == 1);
        String noLikesSent = activity.getString(R.string.noti_no_msgs_likes);
        TestBackend.await(() -> withText(root, noLikesSent, new ArrayList<>()).size() == 1);
    }
}
