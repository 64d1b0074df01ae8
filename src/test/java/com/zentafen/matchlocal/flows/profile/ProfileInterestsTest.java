/*
 * Opens ProfileActivity on fay as eve and checks the interests view: the chips, and what tapping a
 * chip or the like button leads to. Each test starts with fay holding two interests and eve one,
 * with eve cached as a subscriber and signed in. The screen is opened by id and waited on until
 * fay's handle shows. Chips are read by forcing a layout pass on the RecyclerView, because none
 * runs by itself here. The message box is found in the fragment manager by TAG, and sent messages
 * and likes are checked on the backend.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A member's interests on the member-profile screen (ProfileInterestsView): the chips, and a tapped
 * interest opening the message box with the interests both share, or the thread when they already write.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileInterestsTest {

    /**
     * The fragment tag used to find the message box. It has to match the tag the screen shows the
     * dialog under, or every lookup returns null.
     */
    private static final String TAG = "InterestsMessageDialogWithFAB";

    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Her gender drives the "Her interests" wording asserted below.
        fay.gender = "Female";
        // fay likes hiking (1004) and reading (1007); eve reads too
        server.profiles().of(fay.userId).answers.put(55, JsonParser.parseString("[1004,1007]").getAsJsonArray());
        server.profiles().of(eve.userId).answers.put(55, JsonParser.parseString("[1007]").getAsJsonArray());
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // eve is cached as the current user, without an account flag.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":true}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * startByEncryptedIdOnly builds the intent from the id alone, and the activity is built from
     * that recorded intent. It returns once the handle shows, meaning the profile reply has been
     * bound.
     */
    private ProfileActivity openFay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startByEncryptedIdOnly(caller, fay.userId);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        TestBackend.await(() -> "fay".contentEquals(shown.getText()));
        return activity;
    }

    /**
     * Measures the list at exactly 2000 px wide and at most 200 px tall, then lays it out at that
     * size, because RecyclerView only creates and binds child views during layout. Both chips in
     * these tests fit at that width. Returns each child's text in display order.
     */
    private static List<String> chips(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, 200);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.interests_icon)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aTappedInterestOpensTheMessageBoxWithTheInterestsBothShare() throws Exception {
        ProfileActivity activity = openFay();
        View interests = activity.findViewById(R.id.profile_interests_view);
        // The container becomes visible only once the interests have loaded.
        TestBackend.await(() -> interests.findViewById(R.id.interestsContainer).getVisibility() == View.VISIBLE);
        assertEquals("Her interests", ((TextView) interests.findViewById(R.id.interestsDescription)).getText().toString());
        RecyclerView list = interests.findViewById(R.id.interests_recyclerView);
        // Both of fay's interests show, in the order she holds them.
        assertEquals(List.of("Hiking", "Reading"), chips(list));

        // This taps the first chip, Hiking, which eve does not share. The box below still lists
        // only Reading, so it shows the shared interests, not the tapped one.
        list.getChildAt(0).performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        InterestsMessageDialogWithFAB box = (InterestsMessageDialogWithFAB) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // The dialog's view exists only after its fragment transaction has run, so it is awaited
        // separately from the fragment itself.
        TestBackend.await(() -> box.getView() != null);
        assertEquals(activity.getString(R.string.her_interest_box_title),
                ((TextView) box.getView().findViewById(R.id.messageDialogTitle)).getText().toString());
        assertEquals(List.of("Reading"), chips(box.getView().findViewById(R.id.messageDialogRecyclerView)));

        ((EditText) box.getView().findViewById(R.id.messageDialogEditText)).setText("Which book now?");
        // Sending is checked on the backend: some message from eve to fay must carry the typed
        // text.
        box.getView().findViewById(R.id.messageDialogSendButton).performClick();
        TestBackend.await(() -> server.messaging().between(eve.userId, fay.userId).stream()
                .anyMatch(m -> m.from.equals(eve.userId) && m.content.equals("Which book now?")));
    }

    @Test
    public void aTappedInterestOpensTheThreadWhenTheyAlreadyWrite() throws Exception {
        // An existing message between the two makes a chip tap open the thread instead of the box.
        server.messaging().send(eve.userId, fay.userId, "Hi fay");
        ProfileActivity activity = openFay();
        RecyclerView list = activity.findViewById(R.id.profile_interests_view).findViewById(R.id.interests_recyclerView);
        TestBackend.await(() -> list.getAdapter() != null);
        // Called only to lay out the list, so that child 1 exists to click.
        chips(list);

        // The second chip, Reading.
        list.getChildAt(1).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), thread.getComponent().getClassName());
        // No box was shown alongside the thread.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void aMemberWithoutInterestsShowsNoneAndTheLikeOpensNoMessageBox() throws Exception {
        // Removes the interests answer fay got in setUp, leaving her with none.
        server.profiles().of(fay.userId).answers.remove(55);
        ProfileActivity activity = openFay();
        // Checked right after the handle shows; the container stays hidden for a member without
        // interests.
        assertEquals(View.GONE, activity.findViewById(R.id.profile_interests_view)
                .findViewById(R.id.interestsContainer).getVisibility());

        activity.findViewById(R.id.fabLikeOrClose).performClick();
        TestBackend.await(() -> !server.interactions().between(3, eve.userId, fay.userId).isEmpty());
        // The like is awaited on the server first, so the absence of a box is checked after the
        // like has gone through.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void theLikeOpensTheMessageBoxOverAMemberWithInterests() throws Exception {
        ProfileActivity activity = openFay();
        // Waits for the interests to show before liking, so the screen has them when it handles
        // the like.
        TestBackend.await(() -> activity.findViewById(R.id.profile_interests_view)
                .findViewById(R.id.interestsContainer).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.fabLikeOrClose).performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        // The like still reaches the server when the box opens.
        TestBackend.await(() -> !server.interactions().between(3, eve.userId, fay.userId).isEmpty());
    }
}
