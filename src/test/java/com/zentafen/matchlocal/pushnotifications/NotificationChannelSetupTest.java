/*
 * Checks that the notification channels exist as soon as the Robolectric application has started,
 * with no code in the test creating them: it checks their count, two importances and one display
 * name.
 */
package com.zentafen.matchlocal.pushnotifications;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application creates the notification channels at start: emails high, uploads low, the rest
 * default.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelSetupTest {

    @Test
    public void channelsExistFromTheStart() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // An exact count, so adding or removing a channel means changing this number.
        assertEquals(11, manager.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("match_channel_emails").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("match_channel_uploads").getImportance());
        // getName returns a CharSequence, so it becomes a String before the comparison.
        assertEquals("Daily matches", manager.getNotificationChannel("match_channel_daily_matches").getName().toString());
    }
}
