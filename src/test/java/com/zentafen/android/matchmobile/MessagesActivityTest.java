/*
 * Checks that a message sent by one member shows up as the first row of another member's inbox in
 * MessagesActivity. The Config installs the EmbeddedTabActivities shadows for the tab host, tab
 * spec, tab activity and local activity manager. With them, the hub's current embedded activity is
 * a DisplayActivity whose list the test can read.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Handler;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedTabActivities.RealTabHost.class, EmbeddedTabActivities.RealTabSpec.class,
        EmbeddedTabActivities.RealTabActivity.class, EmbeddedTabActivities.StartingLocalActivityManager.class})
public class MessagesActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void inboxTabListsAReceivedMessage() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        // Both members are marked as subscribers on the server before the send.
        rule.server.setSubscriber(annie, true);
        rule.server.setSubscriber(me, true);
        Bundle mail = new Bundle();
        mail.putInt("OtherUserId", me);
        mail.putString("Subject", "Hi Dan");
        mail.putString("Body", "Brunch on Sunday?");
        // The mail goes out as the other member directly through NetworkConnection, with the
        // recipient id, subject and body in the bundle.
        NetworkConnection.sendMessageRequest(new Handler(), rule.server.openSession(annie), mail);
        // The send answers on a worker thread; the wait keeps the inbox from being opened before
        // the mail is stored.
        OldAppServerRule.waitFor(() -> !rule.server.mails().isEmpty());
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        // The local subscription flag is set in Genetics as well as on the server.
        genetics.setBasicSub(true);

        MessagesActivity mailbox = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)).setup().get();
        // The current embedded activity is taken to be the inbox; the cast fails if another tab is
        // current at startup.
        DisplayActivity inbox = (DisplayActivity) mailbox.getLocalActivityManager().getCurrentActivity();
        ListView list = inbox.findViewById(R.id.listDisplay);
        // The adapter is set or filled only after the list reply, so the wait checks both that it
        // exists and that it is non-empty.
        OldAppServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Passing a null convertView builds a fresh row; row one holds the sender's handle and row
        // two the subject.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("annie_tx", ((TextView) row.findViewById(R.id.textRowOne)).getText().toString());
        assertEquals("Hi Dan", ((TextView) row.findViewById(R.id.textRowTwo)).getText().toString());
    }
}
