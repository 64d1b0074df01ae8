/*
 * Starts the push, e-mail and in-app notification screens directly against a test backend signed
 * in as one member, and checks each against the server's numbered settings. Each test waits until
 * a toggle shows the server's value before changing anything, because the screens load their
 * settings asynchronously. The push and e-mail screens save on a back press, while the in-app
 * toggle is saved on its click with the screen still open. The server's stored settings are then
 * polled by notification type and setting number.
 */
package com.zentafen.matchlocal.flows.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.settings.notification.email.EmailNotificationSettingsActivity;
import com.zentafen.matchlocal.flows.settings.notification.inapp.InAppNotificationSettingsActivity;
import com.zentafen.matchlocal.flows.settings.notification.push.PushNotificationSettingsActivity;
import com.zentafen.matchlocal.flows.settings.view.ToggleSettingView;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The per-type notification screens (nothing in the program opens them yet, so the tests start
 * them): each shows the member's settings from the server and the server keeps a change.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsScreensTest {
    /**
     * Notification types passed as the first argument to the server's notificationSetting lookup;
     * the second argument there is a setting number.
     */
    private static final int PUSH = 1;
    private static final int EMAIL = 2;
    private static final int IN_APP = 3;

    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The shared helper signs a member in and returns the server-side account used in the
        // lookups.
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pushTogglesShowTheServersSettingsAndAChangeIsSavedOnLeaving() throws Exception {
        // setup() starts loading the member's push settings from the server.
        PushNotificationSettingsActivity screen = Robolectric.buildActivity(PushNotificationSettingsActivity.class).setup().get();
        ToggleSettingView messages = screen.findViewById(R.id.messagesToggle);
        // The messages toggle turns on once the server's settings have arrived.
        TestBackend.await(messages::isChecked);
        // promotions are off until the member turns them on
        assertFalse(((ToggleSettingView) screen.findViewById(R.id.promotionsToggle)).isChecked());

        // The click goes to the inner toggle view, not to the ToggleSettingView around it.
        messages.findViewById(R.id.toggle).performClick();
        // Leaving the screen is what sends the change.
        screen.onBackPressed();
        // The test expects the messages toggle to be stored as push setting 2, now off.
        TestBackend.await(() -> !server.settings().notificationSetting(ana, PUSH, 2));
        // Settings that were not touched keep their values: 1 stays on and 7 stays off.
        assertTrue(server.settings().notificationSetting(ana, PUSH, 1));
        assertFalse(server.settings().notificationSetting(ana, PUSH, 7));
    }

    @Test
    public void emailScreenListsTheServersOtherEmailSettingsAndSavesAChangeOnLeaving() throws Exception {
        EmailNotificationSettingsActivity screen = Robolectric.buildActivity(EmailNotificationSettingsActivity.class).setup().get();
        RecyclerView others = screen.findViewById(R.id.settingsRecyclerView);
        // Two further e-mail settings come from the server and fill the list.
        TestBackend.await(() -> others.getAdapter().getItemCount() == 2);
        assertTrue(((ToggleSettingView) screen.findViewById(R.id.newsToggleSettingView)).isChecked());
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        others.measure(0, 0);
        others.layout(0, 0, 1080, 1920);
        // Position 0 is the "Daily matches" row.
        View dailyMatches = others.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Daily matches", ((TextView) dailyMatches.findViewById(R.id.notification_title)).getText().toString());

        // One list switch and the news toggle are both changed before a single back press.
        dailyMatches.findViewById(R.id.notification_switch).performClick();
        screen.findViewById(R.id.newsToggleSettingView).findViewById(R.id.toggle).performClick();
        screen.onBackPressed();
        // After saving, e-mail settings 18 and 16 are off and 19 is on.
        TestBackend.await(() -> !server.settings().notificationSetting(ana, EMAIL, 18));
        assertFalse(server.settings().notificationSetting(ana, EMAIL, 16));
        assertTrue(server.settings().notificationSetting(ana, EMAIL, 19));
    }

    @Test
    public void inAppToggleIsSavedAtOnce() throws Exception {
        InAppNotificationSettingsActivity screen = Robolectric.buildActivity(InAppNotificationSettingsActivity.class).setup().get();
        ToggleSettingView toggle = screen.findViewById(R.id.inAppNotificationsToggle);
        TestBackend.await(toggle::isChecked);

        // No back press follows: this click alone has to reach the server.
        toggle.findViewById(R.id.toggle).performClick();
        TestBackend.await(() -> !server.settings().notificationSetting(ana, IN_APP, 9));
        // The server received the change while the screen stayed open.
        assertFalse(screen.isFinishing());
    }
}
