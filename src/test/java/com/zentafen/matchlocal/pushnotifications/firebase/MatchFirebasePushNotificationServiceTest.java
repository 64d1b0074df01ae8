/*
 * Drives MatchFirebasePushNotificationService by calling onMessageReceived directly with built
 * RemoteMessages. The first case sends an email push for a cached, logged-in user and checks the
 * notification posted under the tag genericMessage with the push's group_key as its id: its
 * channel, its texts, and the launcher intent carrying the sender. The second starts a test
 * backend and an on-screen activity, then waits until the sender's conversation is stored in
 * Realm. The third shows that nothing is posted with no cached user, and maps each push kind to
 * its channel. tearDown clears the cached user, which every case sets or clears.
 */
package com.zentafen.matchlocal.pushnotifications.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A new-message push for a logged-in member shows a notification on the emails channel that opens
 * the program at its launcher with the push's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFirebasePushNotificationServiceTest {

    @After
    public void tearDown() {
        // The cached user is process-wide; clearing it keeps one case's login out of the next.
        CurrentUserCache.clear();
    }

    @Test
    public void aNewMessagePushShowsANotificationThatOpensTheProgram() {
        // Only the cached user is set; this case starts no server.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"u1\",\"handle\":\"anna\"}", CurrentUser.class));

        // Setting the service up through Robolectric runs its creation before the message is
        // handed to it directly.
        Robolectric.setupService(MatchFirebasePushNotificationService.class).onMessageReceived(
                new RemoteMessage.Builder("4711@gcm.googleapis.com")
                        .addData("notification_type", "email").addData("content_title", "New message")
                        .addData("message", "ben sent you a message").addData("group_key", "7")
                        .addData("encrypted_sender_user_id", "enc-ben").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id 7 is this push's group_key, and genericMessage is the tag being looked up.
        Notification notification = shadowOf(manager).getNotification("genericMessage", 7);
        assertEquals("match_channel_emails", notification.getChannelId());
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ben sent you a message", notification.extras.getString(Notification.EXTRA_TEXT));
        // Unwrapping the tap's PendingIntent shows it opens BrandingActivity and carries
        // encrypted_sender_user_id over from the push data.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BrandingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("enc-ben", opens.getStringExtra("encrypted_sender_user_id"));
    }

    @Test
    public void aNewMessagePushWhileTheAppIsOnScreenFetchesTheConversations() throws Exception {
        // This case owns its server, screen and Realm data and releases them in finally, so a
        // failed wait still cleans up.
        BackendServer server = TestBackend.start();
        ActivityController<AppCompatActivity> screen = null;
        try {
            Accounts.Account ana = server.accounts().create("ana@example.org", "secret1", "ana");
            Accounts.Account ben = server.accounts().create("ben@example.org", "secret2", "ben");
            // An open session for ana on the API client, so server calls from the app are made as
            // her.
            ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
            CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId + "\",\"handle\":\"ana\"}",
                    CurrentUser.class));
            // Ben's message gives the server a conversation between the two members.
            server.messaging().send(ben.userId, ana.userId, "Hi Ana");
            // the manifest's startup provider, which the host (Robolectric) does not start by itself
            Robolectric.setupContentProvider(InitializationProvider.class, "com.zentafen.android.matchmobile.androidx-startup");
            // setup() creates, starts and resumes the activity, so the app is on screen; the
            // controller is kept so finally can take it down.
            screen = Robolectric.buildActivity(AppCompatActivity.class).setup();

            // Here the sender field holds ben's plain user id, which the stored conversation is
            // matched against below.
            Robolectric.setupService(MatchFirebasePushNotificationService.class).onMessageReceived(
                    new RemoteMessage.Builder("4711@gcm.googleapis.com").addData("notification_type", "email")
                            .addData("message", "ben sent you a message").addData("encrypted_sender_user_id", ben.userId).build());

            // Each poll opens a fresh Realm instance and closes it through try-with-resources.
            TestBackend.await(() -> {
                try (Realm realm = Realm.getDefaultInstance()) {
                    return realm.where(Conversation.class).equalTo("otherUserId", ben.userId).findFirst() != null;
                }
            });
        } finally {
            if (screen != null) {
                // Pause, stop and destroy, in lifecycle order, so the activity does not outlive
                // this case.
                screen.pause().stop().destroy();
            }
            server.close();
            // Deletes the stored conversations so later cases find an empty database.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
            }
        }
    }

    @Test
    public void eachKindOfPushGoesToItsChannelAndNoneReachesALoggedOutDevice() {
        // Pairs of push kind and expected channel; three of the kinds share the daily matches
        // channel.
        String[][] channelOfKind = {{"photolike", "match_channel_photo_like"}, {"dailymatches", "match_channel_daily_matches"},
                {"interested", "match_channel_daily_matches"}, {"ratedyes", "match_channel_daily_matches"},
                {"viewedme", "match_channel_other_alerts"}};
        CurrentUserCache.clear();
        // With no cached user, an email push with group_key 9 must post nothing under id 9.
        push("email", "9");
        assertNull(notification(9));

        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"u1\",\"handle\":\"anna\"}", CurrentUser.class));
        for (int i = 0; i < channelOfKind.length; i++) {
            // Group keys 1 to 5 give each kind its own notification id, so no push replaces
            // another's; viewedme, the fifth kind, is read at id 5.
            push(channelOfKind[i][0], String.valueOf(i + 1));
            // The kind is passed as the assertion message, so a failure names the push that went
            // to the wrong channel.
            assertEquals(channelOfKind[i][0], channelOfKind[i][1], notification(i + 1).getChannelId());
        }
    }

    private static void push(String kind, String groupKey) {
        // Each push carries only a kind, a message and a group key, with no title or sender.
        Robolectric.setupService(MatchFirebasePushNotificationService.class).onMessageReceived(
                new RemoteMessage.Builder("4711@gcm.googleapis.com").addData("notification_type", kind)
                        .addData("message", "news").addData("group_key", groupKey).build());
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification("genericMessage", id);
    }
}
