package com.zentafen.matchlocal.flows.localnotification;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.util.DateUtil;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The notifications tab of the main screen: what members did reaches the lists through the
 * server, and an empty list shows its zero state.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {
    private BackendServer server;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.close();
        TimeZone.setDefault(zone);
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

    /** Ana likes ben; ben opens the main screen's notifications tab (its view, the tab only). */
    private LandingActivity anaLikesBenWhoOpensTheTab() {
        return anaLikesBenWhoOpensTheTab(null);
    }

    /** The same, with ana's profile in the status given (when one is). */
    private LandingActivity anaLikesBenWhoOpensTheTab(String anasProfileStatus) {
        Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
        Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
        if (anasProfileStatus != null) {
            ana.profileStatus = anasProfileStatus;
        }
        server.interactions().like(ana.userId, ben.userId);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ben.userId + "\",\"handle\":\"ben\",\"gender\":\"Male\"}", CurrentUser.class));

        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.containerLikes).performClick();
        return activity;
    }

    @Test
    public void likeShowsInTheTabAndEmptyListsShowTheirZeroState() throws Exception {
        LandingActivity activity = anaLikesBenWhoOpensTheTab();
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

    /** A like from a member whose profile is not shown says so on its rows. */
    @Test
    public void aLikeFromAHiddenProfileSaysTheProfileIsUnavailable() throws Exception {
        LandingActivity activity = anaLikesBenWhoOpensTheTab("NeverSubmitted");
        View root = activity.findViewById(R.id.lazy_load_notifications);
        TestBackend.await(() -> withText(root, "ana", new ArrayList<>()).size() == 2);
        String unavailable = activity.getString(R.string.profile_unavailable);
        TestBackend.await(() -> withText(root, unavailable, new ArrayList<>()).size() == 2);
    }

    /**
     * A like is dated on the member's own day: the server's dates are UTC and are read so in any
     * zone. The device's zone is one whose day is not UTC's now (14 hours ahead in UTC's
     * afternoon, 12 behind in its morning), the client made in it.
     */
    @Test
    public void aLikeIsDatedOnTheMembersOwnDay() throws Exception {
        boolean utcAfternoon = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) >= 12;
        TimeZone.setDefault(TimeZone.getTimeZone(utcAfternoon ? "Etc/GMT-14" : "Etc/GMT+12"));
        TestBackend.pointAt(server.host());

        View root = anaLikesBenWhoOpensTheTab().findViewById(R.id.lazy_load_notifications);
        String today = DateUtil.formatShortDate(new Date());
        // ana's like in the everything and the likes page, each dated today
        TestBackend.await(() -> withText(root, "ana", new ArrayList<>()).size() == 2);
        TestBackend.await(() -> withText(root, today, new ArrayList<>()).size() == 2);
    }
}
