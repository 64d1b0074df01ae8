/*
 * Each test starts a TestBackend server and signs ana in. It gives her a subscription, the phone
 * add-on and a verified number, and stores the phone add-on's A/B test flag. It then seeds invites
 * or voicemails through MatchTalkEndpoints and builds MatchTalkActivity with Robolectric. Rows are
 * read only after TestBackend.await sees the expected adapter count and child count, because
 * text() yields null for a row with no view holder yet. The hub's controller is kept in a field so
 * tearDown can take it down before the server closes and the default Realm is emptied.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MatchTalkEndpoints;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The phone add-on's hub ("phone book"): a member with the add-on opens it from the Me tab and
 * sees the server's received invites and contacts; accepting an invite makes a contact whose
 * number shows. Its other tabs list the invites the member sent and the voicemails left; a
 * subscriber without the add-on is offered it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTalkActivityTest {
    /**
     * Started in setUp and closed in tearDown; every account, invite and voicemail a test makes is
     * created on it through server.accounts().
     */
    private BackendServer server;
    /**
     * The signed-in member whose phone book is opened; she has both purchases and the verified
     * number 5550100001.
     */
    private Accounts.Account ana;
    /**
     * Stays null until a test builds the hub, so tearDown runs the lifecycle teardown only for
     * tests that opened it; list() reads its views through this field and needs it set.
     */
    private ActivityController<MatchTalkActivity> hub;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        // Both purchases are recorded before the number is verified; a subscriber without the
        // add-on is covered separately in aSubscriberWithoutTheAddOnIsOfferedIt.
        server.paid().recordPurchase(ana, "subscription", 1);
        server.paid().recordPurchase(ana, "matchphone", 1);
        // ana verifies with her own password through the same HTTP helper that member() uses with
        // secret9.
        verifyPhone("ana@example.org", "secret1", "5550100001");
        // the member is in the phone add-on's A/B test, as the server's tests answer put her
        AbTest matchPhone = new AbTest();
        matchPhone.setName("android.matchphone");
        matchPhone.setIsInTest(true);
        matchPhone.setVariantName("test1");
        // Stored before any test builds an activity.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(matchPhone)));
    }

    @After
    public void tearDown() {
        // The controller is paused, stopped and destroyed in that order, before the server the hub
        // talks to is closed.
        if (hub != null) {
            hub.pause().stop().destroy();
        }
        server.close();
        // Realm::deleteAll inside a transaction removes every object in the default Realm, so
        // nothing stored during one test is seen by the next.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void contactsFromTheServerAndAnAcceptedInviteShowsTheNumber() throws Exception {
        // bob's invite is made with false and cleo's with true; the assertions below show bob as
        // an invite still to accept and cleo as a contact with her number.
        Accounts.Account bob = member("bob", "5550100002");
        Accounts.Account cleo = member("cleo", "5550100003");
        MatchTalkEndpoints talk = MatchTalkEndpoints.of(server.accounts());
        talk.invite(bob, ana, false);
        talk.invite(cleo, ana, true);

        // The hub is reached as a member would reach it: Me tab, then the matchPhone row, which is
        // awaited because it may not exist straight after the tab click.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.containerMe).performClick();
        TestBackend.await(() -> landing.findViewById(R.id.matchPhone) != null);
        landing.findViewById(R.id.matchPhone).performClick();
        // The Intent the row fired is reused to build the hub, so whatever the Me tab put on it
        // reaches MatchTalkActivity.
        Intent opened = shadowOf(landing).getNextStartedActivity();
        assertEquals(MatchTalkActivity.class.getName(), opened.getComponent().getClassName());

        hub = Robolectric.buildActivity(MatchTalkActivity.class, opened).setup();
        RecyclerView contacts = list(R.id.contact_list_recycler_view);
        // Both counts are required: two adapter items and two laid-out rows, or
        // findViewHolderForAdapterPosition in text() would return null.
        TestBackend.await(() -> contacts.getAdapter().getItemCount() == 2 && contacts.getChildCount() == 2);
        // bob's invite first, then the contact cleo with her number
        assertEquals("bob", text(contacts, 0, R.id.handle));
        assertEquals("cleo", text(contacts, 1, R.id.handle));
        // The stored 5550100003 is shown grouped three, three and four digits as (555) 010-0003.
        assertEquals("(555) 010-0003", text(contacts, 1, R.id.phone_number));

        // the hub lets her accept once it has read her phone's verification from the server
        TestBackend.await(UserPreferences::hasPhoneVerification);
        // Position 0 is bob's invite, as checked above.
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_accept).performClick();
        // Success is read from the server: ana's status toward bob must become ACCEPTED, not just
        // a changed row.
        TestBackend.await(() -> talk.status(ana.userId, bob.userId) == MatchTalkEndpoints.ACCEPTED);
        // both contacts now, the newer invite first
        TestBackend.await(() -> contacts.getChildCount() == 2 && "bob".equals(text(contacts, 1, R.id.handle))
                && contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.phone_number) != null);
        // The await also required a phone_number view in bob's row at position 1, so this read
        // cannot miss; 5550100002 reads (555) 010-0002.
        assertEquals("(555) 010-0002", text(contacts, 1, R.id.phone_number));
    }

    @Test
    public void touchingThePhoneBookMarksItsInvitesSeen() throws Exception {
        Accounts.Account bob = member("bob", "5550100002");
        MatchTalkEndpoints.of(server.accounts()).invite(bob, ana, false);

        // Built without an Intent, unlike the first test, because only the list and its tabs are
        // needed here.
        hub = Robolectric.buildActivity(MatchTalkActivity.class).setup();
        RecyclerView contacts = list(R.id.contact_list_recycler_view);
        TabLayout tabs = hub.get().findViewById(R.id.tabLayout);
        // the counts, as the app's refresher asks them: bob's invite is new
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
        // The wait also needs the first tab's custom view, which holds the badge, and the badge
        // must read 1 for bob's one unseen invite.
        TestBackend.await(() -> contacts.getChildCount() == 1 && tabs.getTabAt(0).getCustomView() != null
                && "1".contentEquals(((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.badge)).getText()));

        // a touch on the list below its one row
        long now = SystemClock.uptimeMillis();
        // x is 1 and y is one pixel above the list's bottom edge, so the ACTION_DOWN hits the list
        // itself rather than its single row.
        contacts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, contacts.getHeight() - 1, 0));
        TextView badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.badge);
        // The badge is polled until it reads 0 and must then be hidden; the server's
        // newReceivedCount for ana must also be 0, so the touch reached the server and did not
        // only clear the view.
        TestBackend.await(() -> "0".contentEquals(badge.getText()));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, MatchTalkEndpoints.of(server.accounts()).inviteCounts(ana.userId).get("newReceivedCount").getAsInt());
    }

    @Test
    public void sentInvitesAndVoicemailsHaveTheirTabs() throws Exception {
        Accounts.Account dan = member("dan", "5550100004");
        Accounts.Account eve = member("eve", "5550100005");
        MatchTalkEndpoints talk = MatchTalkEndpoints.of(server.accounts());
        // ana invites dan, so dan belongs in her sent list; eve leaves ana a voicemail, with 42
        // passed as given.
        talk.invite(ana, dan, false);
        talk.leaveVoicemail(eve, ana, 42);

        hub = Robolectric.buildActivity(MatchTalkActivity.class).setup();
        RecyclerView pending = list(R.id.pending_list_recycler_view);
        TestBackend.await(() -> pending.getAdapter().getItemCount() == 1 && pending.getChildCount() == 1);
        assertEquals("dan", text(pending, 0, R.id.handle));

        RecyclerView voicemails = list(R.id.voicemail_list_recycler_view);
        TestBackend.await(() -> voicemails.getAdapter().getItemCount() == 1 && voicemails.getChildCount() == 1);
        assertEquals("eve", text(voicemails, 0, R.id.handle));
        // when: the server's dates read, shown as the time span to now (not the server's text)
        String today = DateUtils.getRelativeTimeSpanString(System.currentTimeMillis()).toString();
        // Both items were created moments before, so each date formats to the same relative span
        // as now.
        assertEquals(today, text(pending, 0, R.id.pending_date));
        assertEquals(today, text(voicemails, 0, R.id.day_or_date));
    }

    @Test
    public void callingBackAVoicemailAsksToCallTheCallersNumber() throws Exception {
        Accounts.Account eve = member("eve", "5550100005");
        MatchTalkEndpoints.of(server.accounts()).leaveVoicemail(eve, ana, 42);

        hub = Robolectric.buildActivity(MatchTalkActivity.class).setup();
        RecyclerView voicemails = list(R.id.voicemail_list_recycler_view);
        TestBackend.await(() -> voicemails.getChildCount() == 1);
        // The call-back button's confirmation is read through ShadowDialog.getLatestDialog; eve's
        // 5550100005 is formatted into the message as (555) 010-0005.
        voicemails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vmailCallBack).performClick();

        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Call (555) 010-0005?", message.getText().toString());
    }

    @Test
    public void aSubscriberWithoutTheAddOnIsOfferedIt() throws Exception {
        // zoe gets only a subscription: no matchphone purchase and no phone verification.
        Accounts.Account zoe = server.accounts().create("zoe@example.org", "secret3", "zoe");
        server.paid().recordPurchase(zoe, "subscription", 1);
        // Her session token replaces ana's on the shared ApiClient, and her cached user is marked
        // isSubscriber, so the hub runs as zoe.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("zoe@example.org", "secret3"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + zoe.userId
                + "\",\"isSubscriber\":true}", CurrentUser.class));

        hub = Robolectric.buildActivity(MatchTalkActivity.class).setup();
        TextView header = hub.get().findViewById(R.id.zero_state_text_view_header);
        // her own profile from the server says she has no phone add-on: the empty phone book offers it
        TestBackend.await(() -> hub.get().getString(R.string.mtalk_zerostate_header_sub_without).contentEquals(header.getText()));
        // Once the header shows the sub_without string, the action button must start
        // MatchTalkPurchaseActivity.
        hub.get().findViewById(R.id.actionButton).performClick();
        assertEquals(com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity.class.getName(),
                shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits for the view with the given id, casts it to SuperRecyclerView and returns its inner
     * RecyclerView, which item counts and view holders are read from.
     */
    private RecyclerView list(int id) throws InterruptedException {
        TestBackend.await(() -> hub.get().findViewById(id) != null);
        SuperRecyclerView list = hub.get().findViewById(id);
        return list.getRecyclerView();
    }

    /**
     * Returns null instead of throwing when the row at position has no view holder yet, so await
     * conditions can call it before rows are bound; the view with id must be a TextView.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** A member with the phone add-on and a verified number. */
    private Accounts.Account member(String handle, String number) throws Exception {
        Accounts.Account member = server.accounts().create(handle + "@example.org", "secret9", handle);
        server.paid().recordPurchase(member, "matchphone", 1);
        verifyPhone(handle + "@example.org", "secret9", number);
        return member;
    }

    /** The member verifies a number through the server's phone verification (code texted, sent back). */
    private void verifyPhone(String email, String password, String number) throws Exception {
        // The session token from openSession is sent as the Authorization header of both requests.
        String token = server.accounts().openSession(email, password);
        call("POST", token, "{\"phoneNumber\":\"" + number + "\",\"channel\":2}");
        // The PUT must come after the POST: the code it sends back is read with sentCode only once
        // the POST has asked the server for one.
        call("PUT", token, "{\"phoneNumber\":\"" + number + "\",\"token\":\"" + server.settings().sentCode(number) + "\"}");
    }

    private void call(String method, String token, String json) throws Exception {
        // A plain HttpURLConnection to the server's host, separate from the app's ApiClient.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host() + "/api/phoneverifications").openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer, so each call finishes before
        // the next one starts; any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
