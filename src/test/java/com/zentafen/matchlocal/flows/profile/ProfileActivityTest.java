/*
 * Drives the profile screen against a test backend server started for each test. setUp creates two
 * accounts, gives one a gender, birth date and city, signs in as the other and caches a subscriber
 * current user. Most tests open the profile through a static start method on a plain caller
 * activity, then build the screen from the intent it started and wait until the loaded handle
 * shows. They act through clicks or direct menu-item calls and poll the server's records for the
 * result. tearDown stops the server and empties the default Realm.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.localnotification.NotiAdapter;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.tutorials.CloseTheLoopMatchDialogFragment;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The member-profile screen: a member's profile opened from a row comes from the server, and what
 * the user does there (like, block, remove from search, close the loop) reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Interaction type passed to the server's between() query to count likes sent from one account
     * to another.
     */
    private static final int LIKE = 3;

    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        // Started before ApiClient gets its token, since the session token comes from this
        // server's accounts.
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        fay.gender = "Female";
        fay.birthDate = "03/14/1990";
        fay.cityCode = 4401;
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // Tests start as a subscriber; removeFromSearchNeedsASubscription switches to a
        // non-subscriber before opening the screen.
        signedInAs(true);
    }

    @After
    public void tearDown() {
        server.close();
        // the main screen of the row test stored the member's lists and counts, which later tests read
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    private void signedInAs(boolean subscriber) {
        // Builds the cached user from JSON, so only userId, handle, gender and the subscriber flag
        // are set. The boolean is concatenated unquoted, which gives a JSON true or false.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /**
     * Depth-first walk that adds every TextView whose whole text equals text exactly. It adds into
     * and returns the caller's list, so callers pass a fresh list on each call.
     */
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

    /** The screen the caller started, once the member's profile from the server is shown. */
    private static ProfileActivity started(Activity caller, String handle) throws Exception {
        // Pops the caller's next started intent, so each call consumes it. An earlier unread
        // intent would be taken instead, which is why profileLinkOpensTheMembersProfile drains
        // those first.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        // The profile arrives from the server after setup, so the handle is polled rather than
        // read at once.
        TestBackend.await(() -> handle.contentEquals(shown.getText()));
        return activity;
    }

    @Test
    public void aboutHerListsTheAttributesSheAnswered() throws Exception {
        // Answers are keyed by question number, each holding a JSON array of answer ids.
        server.profiles().of(fay.userId).answers.put(4, com.google.gson.JsonParser.parseString("[10402]").getAsJsonArray());
        server.profiles().of(fay.userId).answers.put(20, com.google.gson.JsonParser.parseString("[12001,12003]").getAsJsonArray());
        ProfileActivity activity = openFay();

        View aboutMe = activity.findViewById(R.id.profile_about_me_view);
        assertEquals("About her", ((TextView) aboutMe.findViewById(R.id.about_me_title)).getText().toString());
        // Counting matches means a text shown twice inside the about-me view would fail the check.
        assertEquals(1, withText(aboutMe, "Athletic and toned", new ArrayList<>()).size());
        assertEquals(1, withText(aboutMe, "English, Spanish", new ArrayList<>()).size());
    }

    @Test
    public void profileOpenedFromAMissedConnectionShowsHowOftenPathsCrossed() throws Exception {
        com.zentafen.android.networklib.model.MissedConnectionFeed.FeedItem item = new Gson().fromJson("{\"userId\":\""
                + fay.userId + "\",\"crossedCount\":3,\"latitude\":30.27,\"longitude\":-97.74}",
                com.zentafen.android.networklib.model.MissedConnectionFeed.FeedItem.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The feed item carries the crossed count of 3, and the screen's caption is expected to
        // quote it.
        ProfileActivity.startFromMissedConnection(caller, item);
        ProfileActivity activity = started(caller, "fay");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.missed_connection_profile_layout).getVisibility());
        assertEquals("You crossed paths 3 times",
                ((TextView) activity.findViewById(R.id.how_many_time_crossed)).getText().toString());
    }

    private ProfileActivity openFay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        return started(caller, "fay");
    }

    private static void confirm() {
        // Clicks the positive button of the latest framework dialog if one was shown. Otherwise
        // the latest dialog is taken as an AppCompat dialog, so screens using either kind are
        // confirmed the same way.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return;
        }
        androidx.appcompat.app.AlertDialog compat = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        compat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void likeRowOpensTheMembersProfileFromTheServer() throws Exception {
        server.interactions().like(fay.userId, eve.userId);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Tapping the likes container moves the landing screen to its notifications list, which
        // fills from the server later.
        landing.findViewById(R.id.containerLikes).performClick();
        // the notifications tab only (the home tab may show the same member among the daily matches)
        View root = landing.findViewById(R.id.lazy_load_notifications);
        TestBackend.await(() -> !withText(root, "fay", new ArrayList<>()).isEmpty());
        // the row of the notifications list (NotiAdapter)
        for (View found : withText(root, "fay", new ArrayList<>())) {
            View row = found;
            // Climbs from the matched text to the view directly under a RecyclerView, which is the
            // row that takes the click.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // Only a row in a list backed by NotiAdapter is clicked, and only the first such row.
            if (row.getParent() instanceof RecyclerView && ((RecyclerView) row.getParent()).getAdapter() instanceof NotiAdapter) {
                row.performClick();
                break;
            }
        }

        ProfileActivity activity = started(landing, "fay");
        // Period counts whole years from the birth date set in setUp to today. So on the day
        // before her birthday, the age is one less than the plain difference of the years.
        int age = Period.between(LocalDate.of(1990, 3, 14), LocalDate.now()).getYears();
        assertEquals(age + ", Austin", ((TextView) activity.findViewById(R.id.txtProfileAgeCity)).getText().toString());
        assertEquals(activity.getString(R.string.more_like_her),
                ((TextView) activity.findViewById(R.id.more_like_this_title)).getText().toString());
    }

    @Test
    public void profileLinkOpensTheMembersProfile() throws Exception {
        org.robolectric.android.controller.ActivityController<LandingActivity> landing =
                Robolectric.buildActivity(LandingActivity.class).setup();
        // getNextStartedActivity pops intents, so this loop empties the ones the landing screen
        // started while setting up; started() then sees only what the link opens.
        while (shadowOf(landing.get()).getNextStartedActivity() != null) {
            // what the main screen opened itself
        }
        // newIntent delivers the profile link to the already running landing screen through its
        // new-intent path.
        landing.newIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://example.org/profile/showprofile.aspx?uid=" + fay.userId)));
        started(landing.get(), "fay");
    }

    @Test
    public void photosOfTheMemberFillThePagerOrAPhotoRequestShows() throws Exception {
        ProfileActivity withoutPhotos = openFay();
        TextView request = withoutPhotos.findViewById(R.id.tvRequestPicture);
        // The request text is filled once the empty photo list comes back, so it is awaited before
        // comparing.
        TestBackend.await(() -> request.getText().length() > 0);
        assertEquals(withoutPhotos.getString(R.string.request_photo, "fay"), request.getText().toString());

        // Photos added on the server only appear in a screen opened after this, so a second screen
        // is built.
        server.profiles().of(fay.userId).photos.addAll(Arrays.asList("p1.jpg", "p2.jpg"));
        ProfileActivity withPhotos = openFay();
        TextView indicator = withPhotos.findViewById(R.id.photosViewPagerIndicator);
        // The indicator reads position over count, so 1/2 means the first of the two photos is
        // showing.
        TestBackend.await(() -> "1/2".contentEquals(indicator.getText()));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) withPhotos.findViewById(R.id.profilePhotosViewPager))
                .getAdapter().getCount());
    }

    @Test
    public void messageFromTheProfileOpensTheThreadForSubscribers() throws Exception {
        ProfileActivity activity = openFay();
        // setUp signed in as a subscriber, so the tap goes straight to the message thread.
        activity.findViewById(R.id.fabEmail).performClick();
        assertEquals(com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeFromTheProfileReachesTheServerOnce() throws Exception {
        ProfileActivity activity = openFay();
        activity.findViewById(R.id.fabLikeOrClose).performClick();
        TestBackend.await(() -> !server.interactions().between(LIKE, eve.userId, fay.userId).isEmpty());

        // liked already: a second tap sends nothing
        activity.findViewById(R.id.fabLikeOrClose).performClick();
        // Gives any request from the second tap time to reach the server before counting. Without
        // the wait, a late duplicate could arrive after the check, and the test would pass anyway.
        Thread.sleep(200);
        TestBackend.await(() -> true);
        assertEquals(1, server.interactions().between(LIKE, eve.userId, fay.userId).size());
    }

    @Test
    public void blockAfterConfirmingThenUnblock() throws Exception {
        ProfileActivity activity = openFay();
        // The item is handed straight to onOptionsItemSelected, and only its id matters for this
        // call.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_block));
        // Blocking asks first, so nothing reaches the server until the positive button is clicked.
        confirm();
        // getOrDefault is needed because the server holds no block set for eve until the first
        // block lands.
        TestBackend.await(() -> server.profiles().blocks.getOrDefault(eve.userId, java.util.Set.of()).contains(fay.userId));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // blocked now: the same item unblocks at once
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_block));
        // No confirm() here: the unblock is expected without a dialog. Plain get works because
        // eve's set exists after the first block.
        TestBackend.await(() -> !server.profiles().blocks.get(eve.userId).contains(fay.userId));
    }

    @Test
    public void removeFromSearchAfterConfirmingThenRestore() throws Exception {
        ProfileActivity activity = openFay();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_from_search));
        confirm();
        // The hidden map gains an entry for eve only after the first removal, hence getOrDefault.
        TestBackend.await(() -> server.search().hidden.getOrDefault(eve.userId, java.util.Set.of()).contains(fay.userId));
        // The toast names the member by handle through the string's format argument.
        TestBackend.await(() -> activity.getString(R.string.person_removed_from_search, "fay")
                .equals(ShadowToast.getTextOfLatestToast()));

        // The second call restores fay without confirm(), and the set created above lets get be
        // used.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_from_search));
        TestBackend.await(() -> !server.search().hidden.get(eve.userId).contains(fay.userId));
    }

    @Test
    public void removeFromSearchNeedsASubscription() throws Exception {
        // Replaces the cached subscriber from setUp before the screen reads it.
        signedInAs(false);
        ProfileActivity activity = openFay();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_from_search));
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Having no key for eve shows that no removal request reached the server at all.
        assertFalse(server.search().hidden.containsKey(eve.userId));
    }

    @Test
    public void reportOpensTheReportScreenForTheMember() throws Exception {
        ProfileActivity activity = openFay();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_report));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportConcernActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the member's id under this extra key.
        assertEquals(fay.userId, report.getStringExtra("com.zentafen.intent.extra.userID"));
    }

    @Test
    public void moreLikeThisListsSimilarMembersAndOpensOne() throws Exception {
        // Two more accounts, so the list has one member to include and one to leave out.
        Accounts.Account gia = server.accounts().create("gia@example.com", "secret12", "gia");
        gia.gender = "Female";
        gia.birthDate = "05/01/1991";
        Accounts.Account hal = server.accounts().create("hal@example.com", "secret12", "hal");
        hal.gender = "Male";
        ProfileActivity activity = openFay();
        RecyclerView grid = activity.findViewById(R.id.more_like_this_recyclerView);
        // The grid's adapter is set only after similar members load, so both a null adapter and an
        // empty one are waited out.
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_like_this_section).getVisibility());
        // only gia is a woman besides fay
        assertEquals(1, grid.getAdapter().getItemCount());

        // Layout makes the grid create its child views; without it, getChildAt(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Opening a similar member reloads this same activity in place, so its handle field is
        // polled instead of reading a new started intent.
        grid.getChildAt(0).performClick();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "gia".contentEquals(shown.getText()));
    }

    @Test
    public void closeTheLoopYesLikesBackAndShowsTheMatch() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the close-the-loop variant through the launcher, with its numeric and flag
        // arguments passed as they stand.
        com.zentafen.matchlocal.util.CloseLoopLauncher.launchCloseLoopProfile(caller, fay.userId, 2, true, false);
        ProfileActivity activity = started(caller, "fay");
        assertEquals(activity.getString(R.string.ctl_she_likes_you),
                ((TextView) activity.findViewById(R.id.close_the_loop_question_text)).getText().toString());

        // Yes sends a like to the server, then shows the match dialog under its tag.
        activity.findViewById(R.id.close_the_loop_question_yes).performClick();
        TestBackend.await(() -> !server.interactions().between(LIKE, eve.userId, fay.userId).isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("close_the_loop_match_dialog_fragment")
                instanceof CloseTheLoopMatchDialogFragment);
    }

    @Test
    public void closeTheLoopNoMovesToTheNextMemberThenCloses() throws Exception {
        Accounts.Account gia = server.accounts().create("gia@example.com", "secret12", "gia");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The list holds the members to step through after fay; here it holds only gia.
        ProfileActivity.startCloseTheLoop(caller, fay.userId, 4, new ArrayList<>(Arrays.asList(gia.userId)), false);
        ProfileActivity activity = started(caller, "fay");

        // No on fay moves to gia within the same activity.
        activity.findViewById(R.id.close_the_loop_question_no).performClick();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "gia".contentEquals(shown.getText()));
        assertFalse(activity.isFinishing());

        // No on the last member, with nothing left queued, finishes the screen.
        activity.findViewById(R.id.close_the_loop_question_no).performClick();
        assertTrue(activity.isFinishing());
        // Neither No sent a like to fay.
        assertTrue(server.interactions().between(LIKE, eve.userId, fay.userId).isEmpty());
    }

    @Test
    public void closeTheLoopYesWhileTheNextMemberLoadsKeepsTheScreen() throws Exception {
        Accounts.Account gia = server.accounts().create("gia@example.com", "secret12", "gia");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startCloseTheLoop(caller, fay.userId, 4, new ArrayList<>(Arrays.asList(gia.userId)), false);
        ProfileActivity activity = started(caller, "fay");

        // Yes is tapped right after No, while gia is still loading. The screen is expected to stay
        // open and still end on gia.
        activity.findViewById(R.id.close_the_loop_question_no).performClick();
        activity.findViewById(R.id.close_the_loop_question_yes).performClick();

        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "gia".contentEquals(shown.getText()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void profileNeverSubmittedClosesWithANotice() throws Exception {
        // This status makes the screen close, so started() can't be used here: the handle would
        // never show.
        fay.profileStatus = "NeverSubmitted";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Finishing follows the server reply, so it is polled.
        TestBackend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.profile_hidden_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUsersOwnHiddenProfileStaysOpen() throws Exception {
        // The same kind of status on the signed-in user's own profile is expected not to close the
        // screen.
        eve.profileStatus = "ModifiedPending";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, eve.userId);
        assertFalse(started(caller, "eve").isFinishing());
    }

    @Test
    public void theMembersBucketListShowsByCategory() throws Exception {
        com.google.gson.JsonArray goals = new com.google.gson.JsonArray();
        // Question 155 gets three answer ids, which the screen groups into two category rows. The
        // first row joins its two goals with a comma.
        goals.add(990);
        goals.add(995);
        goals.add(993);
        server.profiles().of(fay.userId).answers.put(155, goals);

        ProfileActivity activity = openFay();
        View bucketList = activity.findViewById(R.id.profile_bucket_list_view);
        assertEquals(View.VISIBLE, bucketList.findViewById(R.id.bucket_list_container).getVisibility());
        ViewGroup rows = bucketList.findViewById(R.id.bucket_list_short_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("Personal Goals", ((TextView) rows.getChildAt(0).findViewById(R.id.bucket_list_row_title)).getText().toString());
        assertEquals("Fall in love, Learn how to Salsa dance",
                ((TextView) rows.getChildAt(0).findViewById(R.id.bucket_list_row_text)).getText().toString());
        assertEquals("Adventure", ((TextView) rows.getChildAt(1).findViewById(R.id.bucket_list_row_title)).getText().toString());
        assertEquals("Go on a safari", ((TextView) rows.getChildAt(1).findViewById(R.id.bucket_list_row_text)).getText().toString());
        // The more link stays hidden for this list of two rows.
        assertEquals(View.GONE, bucketList.findViewById(R.id.tvMore).getVisibility());
    }

    @Test
    public void aMemberWithoutABucketListShowsNone() throws Exception {
        // fay has no answer to question 155 here, so the whole container is gone.
        ProfileActivity activity = openFay();
        assertEquals(View.GONE, activity.findViewById(R.id.profile_bucket_list_view)
                .findViewById(R.id.bucket_list_container).getVisibility());
    }
}
