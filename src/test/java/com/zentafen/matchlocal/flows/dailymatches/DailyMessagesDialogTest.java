/*
 * Tests the message box that opens after liking the first daily match, against a test backend
 * holding the signed-in member and two other members. setUp creates the accounts and sets the
 * session token. Each test caches the current user through signIn, choosing subscriber or not,
 * before it opens any screen. likeFirstMatch opens the home tab, waits for the first page and its
 * profile reply, taps like and reads the liked member's id back from the server's request log;
 * awaitDialog then finds the box. The tests check four things: delivery and moving on for a
 * subscriber, the purchase screen for a free member, the shared interests listed, and that a
 * reply-for-free offer a thread already showed is not shown again.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The message box over a liked daily match: a subscriber's message reaches the match's thread on
 * the server and the daily matches move on; a free member's goes to the purchase screen; the
 * reply-for-free offer, once shown (here by a thread), is not made again.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyMessagesDialogTest {
    /**
     * Started in setUp and closed in tearDown.
     */
    private BackendServer server;
    /**
     * Set by likeFirstMatch; it stays null when a test ends before that, which tearDown checks.
     */
    private ActivityController<LandingActivity> controller;
    private Accounts.Account anna;
    /**
     * The member the reply-for-free test opens a thread with.
     */
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        anna = member("anna", "F", "M");
        ben = member("ben", "M", "F");
        // Only created; the tests do not refer to this account again.
        member("dan", "M", "F");
        // Signs in with the shared password that member gives every account.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("anna@example.org", "secret1"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy follow the order Android uses after a resumed activity.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aMessageToALikedDailyMatchReachesTheServerAndTheMatchesMoveOn() throws Exception {
        // A subscriber, so the send is expected to reach the server.
        signIn(true);
        String liked = likeFirstMatch();
        DailyMessagesDialog dialog = awaitDialog();

        ((EditText) dialog.getView().findViewById(R.id.messageDialogEditText)).setText("Hello from the daily matches");
        dialog.getView().findViewById(R.id.messageDialogSendButton).performClick();

        // Passes only once the server has stored a message from the signed-in member with exactly
        // the typed text.
        waitFor(() -> server.messaging().between(anna.userId, liked).stream()
                .anyMatch(m -> m.from.equals(anna.userId) && m.content.equals("Hello from the daily matches")));
        ViewPager pager = controller.get().findViewById(R.id.dailyProfilesViewPager);
        // Position 1 of the pager means the screen has moved past the liked match.
        waitFor(() -> pager.getCurrentItem() == 1);
        // Either the dialog is already gone or it is no longer showing; both count as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aFreeMembersMessageIsNotSentAndOpensThePurchaseScreen() throws Exception {
        // A free member, whose send is expected to be stopped on the device.
        signIn(false);
        String liked = likeFirstMatch();
        DailyMessagesDialog dialog = awaitDialog();

        ((EditText) dialog.getView().findViewById(R.id.messageDialogEditText)).setText("Hello");
        dialog.getView().findViewById(R.id.messageDialogSendButton).performClick();
        // There is no condition to poll here, so a fixed 500 ms of looper time lets the click's
        // work and the activity launch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // (the reply-for-free purchase screen: no feature toggle is on)
        assertEquals("com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity",
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The request log holds request lines such as "METHOD /path", so a send would appear as
        // this exact entry.
        assertFalse(server.requests().contains("POST /api/messages"));
        // Nothing was stored on the server either.
        assertTrue(server.messaging().between(anna.userId, liked).isEmpty());
    }

    @Test
    public void theMessageBoxOffersTheInterestsBothShare() throws Exception {
        server.accounts().all().forEach(member -> server.profiles().of(member.userId).answers.put(55,
                com.google.gson.JsonParser.parseString(member == anna ? "[1007]" : "[1004,1007]").getAsJsonArray()));
        signIn(true);
        likeFirstMatch();
        DailyMessagesDialog dialog = awaitDialog();

        assertEquals("Start with something you both like",
                ((android.widget.TextView) dialog.getView().findViewById(R.id.messageDialogTitle)).getText().toString());
        androidx.recyclerview.widget.RecyclerView shared = dialog.getView().findViewById(R.id.messageDialogRecyclerView);
        // RecyclerView only creates item views during layout, so the test measures it (width
        // exactly 1000, height at most 200) and lays it out before counting children.
        shared.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.AT_MOST));
        shared.layout(0, 0, 1000, 200);
        assertEquals(1, shared.getChildCount());
        assertEquals("Reading", ((android.widget.TextView) shared.getChildAt(0).findViewById(R.id.interests_icon)).getText().toString());
    }

    @Test
    public void theReplyForFreeOfferAThreadShowedIsNotMadeAgainByTheMessageBox() throws Exception {
        signIn(true);
        // The application context serves both the subscription lookup and the thread intent.
        Context context = RuntimeEnvironment.getApplication();
        // Posts the request event on the default bus, then waits through TestBackend.await on the
        // reply-for-free status before the thread opens.
        EventBus.getDefault().post(new GetReplyForFreeRequestEvent());
        TestBackend.await(() -> SubscriptionManager.getReplyForFreeStatus(context));
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("CHAT_USER", ChatUser.fromUserId(ben.userId));
        ActivityController<MessagesActivity> thread =
                Robolectric.buildActivity(MessagesActivity.class, intent).setup();
        ((EditText) thread.get().findViewById(R.id.messageBox)).setText("Hi Ben");
        // This send from the thread shows the offer once, as the next line asserts.
        thread.get().findViewById(R.id.send_icon).performClick();
        assertEquals(1, replyForFreeOffersShown());
        // The thread goes through its whole lifecycle before the daily matches are opened.
        thread.pause().stop().destroy();

        String liked = likeFirstMatch();
        DailyMessagesDialog dialog = awaitDialog();
        ((EditText) dialog.getView().findViewById(R.id.messageDialogEditText)).setText("Hello");
        dialog.getView().findViewById(R.id.messageDialogSendButton).performClick();

        // Polls the server until the message from the box is stored.
        waitFor(() -> !server.messaging().between(anna.userId, liked).isEmpty());
        // an offer would come with the send's reply, which lands after the server stored the message
        TestBackend.awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The count is still 1, so the message box made no second offer.
        assertEquals(1, replyForFreeOffersShown());
    }

    /** The reply-for-free offers shown so far (the thread's and the message box's dialogs). */
    private static long replyForFreeOffersShown() {
        // An offer dialog is recognised by its standard message view holding the offer string.
        String offer = RuntimeEnvironment.getApplication().getString(R.string.profile_rff_message);
        // getShownDialogs lists every dialog shown since the test began, dismissed ones included,
        // so the count covers both the thread and the box.
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            android.widget.TextView message = d.findViewById(android.R.id.message);
            // Dialogs without a standard message view are skipped; contentEquals compares the
            // characters, whatever type of text the view holds.
            return message != null && offer.contentEquals(message.getText());
        }).count();
    }

    /**
     * The flag is spliced in as a bare JSON literal, true or false, which Gson reads into the
     * CurrentUser.
     */
    private void signIn(boolean subscriber) {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + anna.userId
                + "\",\"handle\":\"anna\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
    }

    /** Opens the home tab and likes the first daily match once its profile is shown; returns its user id. */
    private String likeFirstMatch() throws Exception {
        // Stored in the field so tearDown can shut the activity down.
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // The host shows the activity's window (as the system does), so animations run.
        Object root = controller.get().getWindow().getDecorView().getViewRootImpl();
        // ViewRootImpl is a hidden class, so the method is looked up and opened through
        // reflection; a platform without it fails here with NoSuchMethodException.
        java.lang.reflect.Method visible = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
        visible.setAccessible(true);
        visible.invoke(root, true);
        // A one-element array lets the lambda keep the found page.
        DailyProfileG4Fragment[] page = new DailyProfileG4Fragment[1];
        waitFor(() -> (page[0] = firstPage(controller.get().getSupportFragmentManager())) != null
                && page[0].getView() != null);
        // Any profile request will do, since only the first page is open.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/android/user/")));
        // the page opens the message box for a like only once its profile is in; the log has the request before its reply
        TestBackend.awaitReplies();
        // 300 ms of looper time lets the profile reply be handled on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        page[0].getView().findViewById(R.id.fabLike).performClick();
        String[] liked = new String[1];
        // Splitting "POST /api/dailymatches/<id>/like" on "/" gives "POST ", "api",
        // "dailymatches", "<id>" and "like", so index 3 is the id. The assignment inside map
        // stores it, and the map result makes isPresent true once the request is logged.
        waitFor(() -> server.requests().stream().filter(r -> r.startsWith("POST /api/dailymatches/"))
                .findFirst().map(r -> liked[0] = r.split("/")[3]).isPresent());
        return liked[0];
    }

    /**
     * Does the same recursive search as find, but only a page whose CUR_INDEX argument is 0
     * matches.
     */
    private static DailyProfileG4Fragment firstPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DailyProfileG4Fragment && fragment.getArguments().getInt("CUR_INDEX") == 0) {
                return (DailyProfileG4Fragment) fragment;
            }
            if (fragment.isAdded()) {
                DailyProfileG4Fragment found = firstPage(fragment.getChildFragmentManager());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the box is added and its view has been created, since the tests read its views.
     */
    private DailyMessagesDialog awaitDialog() throws Exception {
        DailyMessagesDialog[] dialog = new DailyMessagesDialog[1];
        waitFor(() -> (dialog[0] = find(controller.get().getSupportFragmentManager(), DailyMessagesDialog.class)) != null
                && dialog[0].getView() != null);
        return dialog[0];
    }

    /**
     * A fragment must be added both to match and to be searched inside; getChildFragmentManager
     * throws for one that is not attached.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the looper once before the first check, so a condition that already holds still lets
     * the previous click's posted work run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        long end = System.currentTimeMillis() + 30_000; // as TestBackend.await (10 s timed out under a loaded machine)
        // Each round runs 50 ms of looper time, then sleeps 10 ms so background replies can land.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Uses the same email pattern and password that setUp's sign-in relies on.
     */
    private Accounts.Account member(String handle, String gender, String seekGender) {
        Accounts.Account account = server.accounts().create(handle + "@example.org", "secret1", handle);
        account.gender = gender;
        account.seekGender = seekGender;
        return account;
    }
}
