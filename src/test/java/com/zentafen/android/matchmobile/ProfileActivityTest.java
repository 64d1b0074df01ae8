/*
 * Checks ProfileActivity showing another member. The handle and the age-and-gender line load, and
 * opening the profile records a view on the server. A confirmed wink reaches the server and shows
 * a toast. Tapping the summary starts ProfileAnswersActivity with the member's essay. Each test
 * waits on the handle text because profile data arrives in a worker-thread reply.
 */
package com.zentafen.android.matchmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void memberProfileShowsTheMemberCountsAsAViewAndAWinkReachesThem() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("UserId", annie).putExtra("com.zentafen.profile.type", 13);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView handle = profile.findViewById(R.id.textHandle);
        OldAppServerRule.waitFor(() -> "annie_tx".equals(handle.getText().toString()));
        // The label is composed from the seeded age 28 and gender "Female".
        assertEquals("28-year-old woman", ((TextView) profile.findViewById(R.id.textGender)).getText().toString());
        // Each view entry is an array whose first element is the viewer's id, and this member's
        // visit must be the first entry.
        assertEquals(me, rule.server.find(annie).views.get(0)[0]);

        // The wink button asks for confirmation first; pressing the latest dialog's positive
        // button sends it.
        profile.findViewById(R.id.buttonWink).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldAppServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("It's official. annie_tx knows you're interested.", ShadowToast.getTextOfLatestToast());
        // Wink entries use the same layout as views: the first element of the first entry is the
        // sender's id.
        assertTrue(rule.server.find(annie).winks.get(0)[0] == me);
    }

    @Test
    public void theSummaryOpensTheMembersWholeAnswer() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        // The essay is written straight into the stored member's fields before the profile loads.
        rule.server.find(annie).fields.put("EssayText", "Tacos, live music and long walks on White Rock Lake.");
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("UserId", annie).putExtra("com.zentafen.profile.type", 13);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView handle = profile.findViewById(R.id.textHandle);
        OldAppServerRule.waitFor(() -> "annie_tx".equals(handle.getText().toString()));

        profile.findViewById(R.id.textSummary).performClick();
        // The captured intent builds a fresh ProfileAnswersActivity, so the answers screen shows
        // exactly what the profile put in that intent.
        ProfileAnswersActivity answers = Robolectric.buildActivity(ProfileAnswersActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        assertEquals("Tacos, live music and long walks on White Rock Lake.",
                ((TextView) answers.findViewById(R.id.textAnswer)).getText().toString());
        assertEquals("annie_tx", ((TextView) answers.findViewById(R.id.textHandle)).getText().toString());
    }
}
