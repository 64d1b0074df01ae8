/*
 * Runs the template-message flow between two accounts on a test backend. The first test seeds two
 * templates, opens the template screen from the message options dialog, and picks and sends the
 * first one. It then switches the session to the receiver, posts a thread request on the EventBus,
 * and collects the response through the subscriber method. The second test fills the template
 * cache directly and opens the screen with only a target user id, expecting that member's handle
 * to appear.
 */
package com.zentafen.matchlocal.flows.communication.latam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.messaging.EmailTemplate;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.EmailTemplateCache;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.util.MessageOptionsDialog;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A template message: the options dialog opens the template screen, which lists the templates the
 * server keeps; the member picks one and sends it, and it arrives in the other member's thread with
 * the sender's handle filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateMessageTest {
    /**
     * Filled by the subscriber and read by await conditions; a copy-on-write list lets the adds
     * and reads happen on different threads without locking.
     */
    private final List<MessageThreadResponseEvent> threads = new CopyOnWriteArrayList<>();
    private BackendServer server;
    private Accounts.Account ana;
    private Accounts.Account ben;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ben = server.accounts().create("ben@example.org", "secret2", "ben");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        // Caches the sender as the current user, with the same user id the backend gave the
        // account.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId + "\",\"handle\":\"ana\"}", CurrentUser.class));
    }

    /**
     * Registered only after the send is finished, so the collected events belong to the receiver's
     * thread request.
     */
    @Subscribe
    public void on(MessageThreadResponseEvent event) {
        threads.add(event);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving further events from the default bus.
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Test
    public void pickedTemplateReachesTheOtherMember() throws Exception {
        // the templates the server keeps for the device's language (38: the template messages' type)
        server.messaging().addTemplate(38, Locale.getDefault().toString(), 101, "Hi, [$handle$] here. Coffee?");
        server.messaging().addTemplate(38, Locale.getDefault().toString(), 102, "Nice profile!");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog options = MessageOptionsDialog.showMessageOptions(host, Integer.parseInt(ben.userId), "ben", () -> { });
        options.show();
        // Clicking this option starts the template screen from the host activity, and the started
        // intent is used to build that screen.
        options.findViewById(R.id.message_options_dialog_choose_image).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommunicationTemplateMessageActivity screen =
                Robolectric.buildActivity(CommunicationTemplateMessageActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.template_msg_list_view);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        // The row view is taken from the adapter because the list has not been laid out; position
        // 0 selects the first template in the list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(screen.findViewById(R.id.submit_template_message_button).isEnabled());
        // The send button's handler (its debounced click listener is shared by all bound views).
        screen.sendMessage();
        // the send is stored as the server answers it (the request is logged as it comes in, before): Ben's read must not pass it
        TestBackend.await(() -> !server.messaging().between(ana.userId, ben.userId).isEmpty());
        assertTrue(screen.isFinishing());

        // Ben reads his thread with Ana.
        EventBus.getDefault().register(this);
        // The token is switched to the receiver before the request is posted, so the thread is
        // read as that member; the request names the sender's id.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ben@example.org", "secret2"));
        EventBus.getDefault().post(new MessageThreadRequestEvent(ana.userId, 0));
        TestBackend.await(() -> !threads.isEmpty());
        // The [$handle$] placeholder in the sent template comes back replaced by the sender's
        // handle, as the expected text shows.
        assertEquals("Hi, ana here. Coffee?",
                threads.get(0).getResponse().body().getMessages().get(0).getContent());
    }

    @Test
    public void theOtherMembersHandleTheServerSendsBeforeTheScreenStartsShows() throws Exception {
        // This test puts the template in the cache and adds none to the backend.
        EmailTemplateCache.saveEmailTemplates(new ArrayList<>(Arrays.asList(new EmailTemplate(102, "Nice profile!"))));
        // The extra's key is the enum constant's name, and its value is the receiver's numeric id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationTemplateMessageActivity.class)
                .putExtra(CommunicationConstants.TARGET_USER_ID.name(), Integer.parseInt(ben.userId));

        CommunicationTemplateMessageActivity screen =
                TestBackend.startedAfterTheReplies(Robolectric.buildActivity(CommunicationTemplateMessageActivity.class, intent));

        TextView handle = screen.findViewById(R.id.target_profile_handle);
        // contentEquals compares against the text view's CharSequence, so the text does not have
        // to be a String.
        TestBackend.await(() -> "ben".contentEquals(handle.getText()));
    }
}
