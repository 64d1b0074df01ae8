/*
 * Tests the messaging2 inbox and thread screens against a test backend. setUp creates two accounts
 * and signs in as ana. It also saves an A/B test result that places the member in
 * "android.mutual.inbox", variant "test1". Tests seed messages on the server, open screens through
 * openInbox or openThread and poll with TestBackend.await until the UI or the server reaches the
 * expected state. Every built controller is recorded, so tearDown can destroy them all before it
 * empties the server, Realm and both Room databases. shownTexts lays out the thread's list so its
 * rows exist to be read.
 */
package com.zentafen.matchlocal.flows.messaging2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.EssayItem;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationListItem;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.db.ConversationsDatabase;
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity;
import com.zentafen.matchlocal.flows.messaging2.thread.data.db.MessageEntity;
import com.zentafen.matchlocal.flows.messaging2.thread.data.db.ThreadDatabase;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The new inbox (the MUTUAL_INBOX test): the messages tab lists the member's conversations from
 * the server, and a conversation opens its thread, which shows the messages and sends one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewInboxTest {
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;
    /**
     * Filled by openInbox and openThread; the refusal test opens two threads, and both must be
     * torn down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Written by onThreadReply on the thread EventBus posts from and read inside the polling
     * lambda, hence volatile; it stays null until a response arrives.
     */
    private volatile MessageThreadResponseEvent threadReply;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"handle\":\"ana\",\"isSubscriber\":true}", CurrentUser.class));
        AbTest mutualInbox = new AbTest();
        mutualInbox.setName("android.mutual.inbox");
        mutualInbox.setIsInTest(true);
        mutualInbox.setVariantName("test1");
        // Saved before any activity is built, so the landing screen reads the test variant when it
        // is created.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(mutualInbox)));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Only the refusal test registers this instance; the check keeps tearDown the same for
        // every other test.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        server.close();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        // the databases are kept across tests: emptied off the main thread, as Room asks
        Context context = RuntimeEnvironment.getApplication();
        Thread clear = new Thread(() -> {
            ConversationsDatabase.Companion.getDatabase(context).clearAllTables();
            ThreadDatabase.Companion.getDatabase(context).clearAllTables();
        });
        clear.start();
        // join makes tearDown wait until both tables are empty, so the next test cannot see
        // leftover conversations or messages.
        clear.join();
    }

    @Subscribe
    public void onThreadReply(MessageThreadResponseEvent event) {
        threadReply = event;
    }

    private LandingActivity openInbox() throws Exception {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        controllers.add(landing);
        LandingActivity activity = landing.get();
        // The conversation list only exists after the messages tab is tapped, so the first await
        // waits for the view and the second for bound rows.
        activity.findViewById(R.id.containerMessages).performClick();
        TestBackend.await(() -> activity.findViewById(R.id.conversationsRecylerView) != null);
        RecyclerView inbox = activity.findViewById(R.id.conversationsRecylerView);
        // A non-zero item count alone is not enough, because the tests call
        // findViewHolderForAdapterPosition, which needs a laid-out child.
        TestBackend.await(() -> inbox.getAdapter().getItemCount() > 0 && inbox.getChildCount() > 0);
        return activity;
    }

    private MessagingThreadActivity openThread(Intent intent) {
        // setup() resumes the activity, which starts loading the thread from the server and the
        // local store.
        ActivityController<MessagingThreadActivity> controller = Robolectric.buildActivity(MessagingThreadActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts the thread shows, top to bottom. */
    private static List<String> shownTexts(MessagingThreadActivity thread) {
        RecyclerView list = thread.findViewById(R.id.threadMessages);
        // An unlaid RecyclerView has no children, so it is measured and laid out at an exact 1080
        // by 100,000 px; that height lets every message of these short threads become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<String> texts = new ArrayList<>();
        // Children come in layout order, which for this vertical list is top to bottom.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.messageText));
        }
        return texts;
    }

    @Test
    public void theNewInboxListsTheConversationsAndOpensTheThreadWhichSends() throws Exception {
        // Two messages in opposite directions: ana's reply is the newer one, so the row must show
        // it as the latest message.
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        server.messaging().send(ana.userId, ben.userId, "Hi Ben");
        LandingActivity activity = openInbox();
        RecyclerView inbox = activity.findViewById(R.id.conversationsRecylerView);
        RecyclerView.ViewHolder row = inbox.findViewHolderForAdapterPosition(0);
        assertEquals("ben", text(row.itemView, R.id.handle));
        assertEquals("Hi Ben", text(row.itemView, R.id.latestMessage));

        row.itemView.performClick();
        // Robolectric does not start the next activity itself; the test takes the intent that the
        // click produced and builds the thread from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagingThreadActivity.class.getName(), started.getComponent().getClassName());
        MessagingThreadActivity thread = openThread(started);
        // Oldest first: ben's greeting sits above ana's reply.
        TestBackend.await(() -> shownTexts(thread).equals(List.of("Hi Ana", "Hi Ben")));

        EditText box = thread.findViewById(R.id.threadMessageBox);
        box.setText("Coffee on Sunday?");
        thread.findViewById(R.id.threadSend).performClick();

        // between counts both directions: two seeded plus one sent gives 3, and index 2 is the
        // newest.
        TestBackend.await(() -> server.messaging().between(ben.userId, ana.userId).size() == 3);
        assertEquals("Coffee on Sunday?", server.messaging().between(ben.userId, ana.userId).get(2).content);
        TestBackend.await(() -> shownTexts(thread).equals(List.of("Hi Ana", "Hi Ben", "Coffee on Sunday?")));
    }

    @Test
    public void aConversationRowShowsTheTimeOfTheLatestMessageOfToday() throws Exception {
        // the app's clock reads today as the stand-in does
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The expected text formats the server's sentDate with the default locale's SHORT time
        // style, so the row passes only if it shows a message from today as a time of day.
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        LandingActivity activity = openInbox();
        RecyclerView inbox = activity.findViewById(R.id.conversationsRecylerView);
        // The single seeded message is read from ana's side of the conversation.
        String sent = server.messaging().between(ana.userId, ben.userId).get(0).sentDate;
        String time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(MessageDateFormatter.parse(sent));
        assertEquals(time, text(inbox.findViewHolderForAdapterPosition(0).itemView, R.id.msgDate));
    }

    @Test
    public void unmatchingTakesTheConversationOutOfTheInboxAndOffTheServer() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        LandingActivity activity = openInbox();
        RecyclerView inbox = activity.findViewById(R.id.conversationsRecylerView);

        inbox.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflow_icon).performClick();
        // The overflow action opens a confirmation dialog; idling the main looper lets it show
        // before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The server side goes first; the next await then waits for the adapter's current list to
        // lose the row, returning false while any item still has ben's id.
        TestBackend.await(() -> server.messaging().between(ana.userId, ben.userId).isEmpty());
        TestBackend.await(() -> {
            for (ConversationListItem item : ((EssayItem) inbox.getAdapter()).getCurrentList()) {
                if (item.userId().equals(ben.userId)) {
                    return false;
                }
            }
            return true;
        });
        // ben still has his side of the conversation
        assertEquals(1, server.messaging().between(ben.userId, ana.userId).size());
    }

    @Test
    public void aBlankMessageIsNotSentAndAThreadTheServerRefusesKeepsWhatWasStored() throws Exception {
        server.messaging().send(ben.userId, ana.userId, "Hi Ana");
        // createIntent opens the thread directly with ben as partner, without going through the
        // inbox.
        Intent intent = MessagingThreadActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                ChatUser.fromUserId(ben.userId), false);
        MessagingThreadActivity thread = openThread(intent);
        TestBackend.await(() -> shownTexts(thread).equals(List.of("Hi Ana")));
        EditText box = thread.findViewById(R.id.threadMessageBox);

        // A whitespace-only text must send nothing: the later count of 2 is the seeded message
        // plus "See you", so a sent blank would make it 3.
        box.setText("   ");
        thread.findViewById(R.id.threadSend).performClick();
        box.setText("See you");
        thread.findViewById(R.id.threadSend).performClick();

        TestBackend.await(() -> shownTexts(thread).equals(List.of("Hi Ana", "See you")));
        assertEquals(2, server.messaging().between(ben.userId, ana.userId).size());

        // the session is gone: the server refuses the thread, which shows what it stored
        ApiClient.getInstance().setAuthToken("no-such-session");
        // Registering before the second thread opens makes sure its response event is not missed.
        EventBus.getDefault().register(this);
        MessagingThreadActivity again = openThread(intent);
        TestBackend.await(() -> threadReply != null);
        // The server answers unsuccessfully because it does not know the token set above.
        assertEquals(false, threadReply.getResponse().isSuccessful());
        // Even with the refusal, the second thread lists both messages, which the app kept from
        // the first thread's session.
        TestBackend.await(() -> shownTexts(again).equals(List.of("Hi Ana", "See you")));
    }

    @Test
    public void aThreadStoredAtTheDeclaredSchemaVersionIsKeptWhenTheDatabaseOpens() throws Exception {
        // a thread database file at ThreadDatabase's declared version 5, holding one message of ben's thread
        Context context = RuntimeEnvironment.getApplication();
        // The file is created under the same name passed to Room below, so Room opens this exact
        // file instead of a new one.
        File file = context.getDatabasePath("installed_thread_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase installed = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The columns are those Room expects for the thread table. Room checks the stored version
        // and identity hash against its own schema, and with fallbackToDestructiveMigration a
        // version mismatch would drop the table and leave the read empty.
        installed.execSQL("CREATE TABLE `messaging_thread_table` (`id` INTEGER NOT NULL, `userID` TEXT NOT NULL, `content` TEXT NOT NULL, `direction` INTEGER NOT NULL, `hasRecipientRead` INTEGER, `isSender` INTEGER NOT NULL, `mediaUri` TEXT, `proTips` TEXT NOT NULL, `recipientReadDate` TEXT, `sentDate` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        installed.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        installed.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'b63120790acbfaf73f7407f173ef0b04')");
        // Values follow the column order of the CREATE statement, with ben's id bound to the only
        // placeholder.
        installed.execSQL("INSERT INTO messaging_thread_table VALUES(1, ?, 'Hi Ana', 0, 1, 0, NULL, '', NULL, '2024-05-01T10:00:00', 0)",
                new Object[] {ben.userId});
        // setVersion writes SQLite's user_version, which Room reads as the schema version of the
        // file.
        installed.setVersion(5);
        installed.close();

        // opened the way ThreadDatabase builds it
        ThreadDatabase database = Room.databaseBuilder(context, ThreadDatabase.class, "installed_thread_database")
                .fallbackToDestructiveMigration().build();
        List<String> stored = new ArrayList<>();
        // By default Room refuses queries on the main thread, so the read runs on its own thread,
        // and join waits for it before the assertion.
        Thread read = new Thread(() -> {
            for (MessageEntity message : database.threadDao().messages(ben.userId)) {
                stored.add(message.getContent());
            }
        });
        read.start();
        read.join();
        database.close();
        assertEquals(List.of("Hi Ana"), stored);
    }
}
