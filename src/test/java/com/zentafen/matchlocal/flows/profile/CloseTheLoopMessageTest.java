/*
 * Runs the close-the-loop path on fay's profile for eve. CloseLoopLauncher starts ProfileActivity,
 * and the yes answer on the page shows CloseTheLoopMatchDialogFragment. Its message button shows
 * CloseTheLoopMessageDialogWithFAB, and sending from that box posts a message the backend files
 * between eve and fay. Each step waits for its fragment by tag in the fragment manager rather than
 * reading it straight after the click. Setup makes fay female and signs eve in as a subscriber;
 * tearDown destroys the page, closes the server and empties the default Realm.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.tutorials.CloseTheLoopMatchDialogFragment;
import com.zentafen.matchlocal.util.CloseLoopLauncher;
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

/**
 * Close the loop: after the member liked back, the match dialog's message button opens the
 * message box over the profile; what is written there reaches the other member's thread, and an
 * empty box cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseTheLoopMessageTest {
    private BackendServer server;
    private Accounts.Account eve;
    private Accounts.Account fay;
    /**
     * The page's controller is kept so tearDown can pause, stop and destroy it even after a
     * failure.
     */
    private org.robolectric.android.controller.ActivityController<ProfileActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        eve = server.accounts().create("eve@example.com", "secret12", "eve");
        fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Fay's gender is set so that the box's hint is expected to be the female tip string.
        fay.gender = "Female";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + eve.userId
                + "\",\"handle\":\"eve\",\"gender\":\"Male\",\"isSubscriber\":true}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void aMessageWrittenAfterTheMatchReachesTheOtherMembersThread() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare caller only records the intent the launcher starts; the profile is built from
        // it below.
        CloseLoopLauncher.launchCloseLoopProfile(caller, fay.userId, 2, true, false);
        Intent next = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(ProfileActivity.class, next).setup();
        ProfileActivity activity = controller.get();
        TextView shown = activity.findViewById(R.id.txtProfileHandle);
        // Waiting for the handle "fay" means the profile has loaded before the yes answer is
        // clicked.
        TestBackend.await(() -> "fay".contentEquals(shown.getText()));

        activity.findViewById(R.id.close_the_loop_question_yes).performClick();
        // The match dialog is found by its tag once it is attached; the cast below relies on that
        // tag.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("close_the_loop_match_dialog_fragment") != null);
        CloseTheLoopMatchDialogFragment match = (CloseTheLoopMatchDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("close_the_loop_match_dialog_fragment");
        match.getView().findViewById(R.id.close_the_loop_match_message).performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CloseTheLoopMessageDialogWithFAB") != null);
        CloseTheLoopMessageDialogWithFAB box = (CloseTheLoopMessageDialogWithFAB)
                activity.getSupportFragmentManager().findFragmentByTag("CloseTheLoopMessageDialogWithFAB");
        // The box's view may still be null right after the fragment is added, so its fields are
        // read only once the view exists.
        TestBackend.await(() -> box.getView() != null);

        // The box starts empty (its hint is only the placeholder): it cannot be sent.
        EditText text = box.getView().findViewById(R.id.messageDialogEditText);
        assertFalse(box.getView().findViewById(R.id.messageDialogSendButton).isEnabled());
        // The hint is compared with the female tip resource, so the visible prompt is not text the
        // member could send.
        assertEquals(activity.getString(R.string.communications_tip_female), text.getHint().toString());

        text.setText("So glad we matched");
        // Typing any text enables the send button, which was disabled while the box was empty.
        assertTrue(box.getView().findViewById(R.id.messageDialogSendButton).isEnabled());
        box.getView().findViewById(R.id.messageDialogSendButton).performClick();

        // The backend's thread between eve and fay must hold a message from eve with exactly the
        // typed text.
        TestBackend.await(() -> server.messaging().between(eve.userId, fay.userId).stream()
                .anyMatch(m -> m.from.equals(eve.userId) && m.content.equals("So glad we matched")));
        // After sending, the box is removed, so its tag no longer resolves.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CloseTheLoopMessageDialogWithFAB") == null);
    }
}
