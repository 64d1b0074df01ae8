/*
 * Drives MailActivity end to end against the server the rule starts. One test composes and sends a
 * message as a subscribed member. It then reopens the activity in read mode as the recipient and
 * checks that the stored mail comes back and is marked read. The other test checks that a member
 * without a subscription gets a refusal toast and no mail is stored. Each test seeds members
 * through the rule, opens a server session and stores its token through Genetics before the
 * activity starts, so the activity runs as that member.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.android.matchmobile.server.XmlApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void messageSentIsReadBackByItsRecipient() {
        int dan = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        // Only this test marks the sender as a subscriber; the second test leaves it out and gets
        // the refusal.
        rule.server.setSubscriber(dan, true);
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(dan));

        Intent compose = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        // Screen type 20 with the two extras below opens the compose form; the assertion after
        // setup checks that the To field came from OtherHandle.
        compose.putExtra(MailActivity.MAIL_SCREEN_TYPE, 20);
        compose.putExtra("OtherUserId", annie);
        compose.putExtra("OtherHandle", "annie_tx");
        MailActivity composer = Robolectric.buildActivity(MailActivity.class, compose).setup().get();
        assertEquals("annie_tx", ((TextView) composer.findViewById(R.id.textTo)).getText().toString());
        ((EditText) composer.findViewById(R.id.editSubject)).setText("Coffee?");
        ((EditText) composer.findViewById(R.id.editBody)).setText("Saw you like Deep Ellum. Coffee this week?");
        composer.findViewById(R.id.buttonSend).performClick();
        // The send answers on a worker thread; waitFor pumps the main looper until the activity
        // finishes itself on the reply, and by then the success toast is up.
        OldAppServerRule.waitFor(composer::isFinishing);
        assertEquals("Success! Your email is on its way to annie_tx.", ShadowToast.getTextOfLatestToast());

        // No other mail exists in this test, so the first stored entry is the one just sent; its
        // id is what the reader is opened with.
        XmlApiServer.Mail sent = rule.server.mails().get(0);
        // Swapping the stored token makes the reader's fetch go out as the recipient; the final
        // check that the mail is marked read depends on that fetch.
        genetics.setAuthToken(rule.server.openSession(annie));
        Bundle header = new Bundle();
        header.putString("EmailHeaderId", Integer.toString(sent.id));
        Intent read = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        // Read mode passes no screen type, only a bundle under this extra holding the header id as
        // a string.
        read.putExtra("com.zentafen.email.data", header);
        MailActivity reader = Robolectric.buildActivity(MailActivity.class, read).setup().get();
        TextView body = reader.findViewById(R.id.textBody);
        // The body stays empty until the reply is handled, so the wait is on non-empty text rather
        // than a fixed delay.
        OldAppServerRule.waitFor(() -> body.getText().length() > 0);

        assertEquals("Saw you like Deep Ellum. Coffee this week?", body.getText().toString());
        assertEquals("Coffee?", ((TextView) reader.findViewById(R.id.textSubject)).getText().toString());
        assertEquals("dallasdan", ((TextView) reader.findViewById(R.id.textFrom)).getText().toString());
        assertTrue(rule.server.mails().get(0).read);
    }

    @Test
    public void aMemberWithoutSubscriptionCannotSend() {
        int dan = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(dan));

        Intent compose = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        compose.putExtra(MailActivity.MAIL_SCREEN_TYPE, 20);
        compose.putExtra("OtherUserId", annie);
        compose.putExtra("OtherHandle", "annie_tx");
        MailActivity composer = Robolectric.buildActivity(MailActivity.class, compose).setup()
                .windowFocusChanged(true).get();
        ((EditText) composer.findViewById(R.id.editBody)).setText("Hello");
        composer.findViewById(R.id.buttonSend).performClick();
        // Nothing finishes on a refusal; the outcome shows only as a toast, so the wait is for any
        // toast to appear.
        OldAppServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Subscribe to email other members.", ShadowToast.getTextOfLatestToast());
        // An empty mail list confirms that nothing reached the server's store.
        assertTrue(rule.server.mails().isEmpty());
    }
}
