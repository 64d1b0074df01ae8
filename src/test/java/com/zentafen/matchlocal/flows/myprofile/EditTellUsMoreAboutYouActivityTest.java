/*
 * Seeds the profile kept on the device with an answer, starts the editor for attribute type 40,
 * and checks the field and its character counter. The test then changes the text and presses back,
 * and polls the server's essays before reading the profile back from AppPreferences.
 */
package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One "tell us more about you" answer: the stored answer is shown, and leaving with a changed text
 * stores it on the server and in the member's profile on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTellUsMoreAboutYouActivityTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void changedAnswerIsSavedOnBack() throws Exception {
        // The profile is stored before the activity is built, and the field already shows its
        // answer right after setup.
        Profile own = new Profile();
        own.setOwnWordsFun("Hiking.");
        AppPreferences.setCurrentUserProfile(own);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTellUsMoreAboutYouActivity.class)
                .putExtra("KEY_ATTRIBUTE_TYPE", 40);
        EditTellUsMoreAboutYouActivity screen = Robolectric.buildActivity(EditTellUsMoreAboutYouActivity.class, intent).setup().get();
        EditText answer = screen.findViewById(R.id.tell_us_more_about_you_edit_text);
        assertEquals("Hiking.", answer.getText().toString());
        // "Hiking." is 7 characters and 253 are left, so the counter works from a limit of 260.
        assertEquals("253 characters left", ((TextView) screen.findViewById(R.id.tell_us_more_about_you_count)).getText().toString());

        answer.setText("Sailing on weekends.");
        // No save button is pressed; the back press alone must store the new text.
        screen.onBackPressed();

        // The server keys the essay by the same 40 used as the attribute type.
        TestBackend.await(() -> "Sailing on weekends.".equals(server.profiles().of(ana.userId).essays.get(40)));
        assertEquals("Sailing on weekends.", AppPreferences.getCurrentUserProfile().getOwnWordsFun());
    }
}
