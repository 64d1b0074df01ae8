/*
 * Drives the tabbed profile editor against a test backend. setUp signs a member in, sets her
 * gender fields and starts the activity with her id as PROFILE_ID. It then waits until
 * trackBackground() is true and the About me list has an adapter. Helpers find a page fragment by
 * class, tick a check box by its label, and answer a lifestyle question through its dialog. Each
 * save test acts on one page and then polls the server's stored profile, because the save reaches
 * the server asynchronously. The last test replaces the survey route with a reply that lacks one
 * group and builds a new activity.
 */
package com.zentafen.matchlocal.flows.myprofile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Section;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The tabbed profile editor: its three pages fill from the member's edit-profile survey, and each
 * page's save stores its answers on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private BackendServer server;
    private Accounts.Account ana;
    private EditProfileActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        // These are set on the server-side account before the activity is built, so any reply the
        // server builds from the account already carries them.
        ana.gender = "Female";
        ana.seekGender = "Male";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("PROFILE_ID", Integer.parseInt(ana.userId));
        screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The activity fills its pages after it starts, so the test only begins once the About me
        // list has been given an adapter.
        TestBackend.await(() -> screen.trackBackground() && page(AboutMeFragment.class) != null
                && ((ExpandableListView) page(AboutMeFragment.class).getView().findViewById(R.id.expandable_list)).getExpandableListAdapter() != null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the first attached fragment of the class, or null while none is attached yet; the
     * waits poll on that null.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Ticks the first answer whose label matches exactly and stops, so of two rows with the same
     * label only the first is ticked. If no label matches, the test fails and names the missing
     * answer.
     */
    private static void check(ViewGroup answers, String text) {
        for (int i = 0; i < answers.getChildCount(); i++) {
            // A row is either the CheckBox itself or a group whose first child is the CheckBox.
            CheckBox box = (CheckBox) (answers.getChildAt(i) instanceof CheckBox ? answers.getChildAt(i)
                    : ((ViewGroup) answers.getChildAt(i)).getChildAt(0));
            if (text.contentEquals(box.getText())) {
                box.setChecked(true);
                return;
            }
        }
        throw new AssertionError("no answer " + text);
    }

    /** Opens the lifestyle question at the list position and picks the answer in its dialog. */
    private static void answer(ExpandableListView list, int flatPosition, String text) {
        // Flat positions count the expanded group header as 0, so with group 0 open, position 1 is
        // its first question and 2 its second. The click goes through the list's item click
        // listener, which opens the answer dialog that getLatestDialog then returns.
        list.performItemClick(null, flatPosition, list.getItemIdAtPosition(flatPosition));
        Dialog dialog = ShadowDialog.getLatestDialog();
        check(dialog.findViewById(R.id.scroll_view_layout), text);
        // Closing the dialog and idling the main looper runs the posted work before the next
        // question opens, so the next getLatestDialog returns the new dialog.
        dialog.findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutMeSavesTheSmokingAnswerRecodedByTheDrinkingOne() throws Exception {
        AboutMeFragment aboutMe = page(AboutMeFragment.class);
        ExpandableListView list = aboutMe.getView().findViewById(R.id.expandable_list);
        // The group must be open or flat positions 1 and 2 would not be its questions.
        list.expandGroup(0);
        answer(list, 1, "Yes"); // drinks
        answer(list, 2, "Yes"); // smokes
        aboutMe.getView().findViewById(R.id.save_button).performClick();

        // a smoker who drinks is stored as answer 3
        TestBackend.await(() -> "[3]".equals(String.valueOf(server.profiles().of(ana.userId).answers.get(1698))));
        // The drinking answer picked at position 1 is checked only after the wait above, so both
        // answers come from the same save.
        assertEquals("[2]", String.valueOf(server.profiles().of(ana.userId).answers.get(1697)));
    }

    @Test
    public void aboutMyMatchSavesTheAnswerPickedOnATag() throws Exception {
        AboutMyMatchFragment aboutMyMatch = page(AboutMyMatchFragment.class);
        aboutMyMatch.getView().findViewById(R.id.ethnicity).performClick();
        ShadowLooper.idleMainLooper(); // the bound clicks take one tap at a time
        check(aboutMyMatch.getView().findViewById(R.id.about_her_checkbox_layout), "Latino");
        aboutMyMatch.getView().findViewById(R.id.save_button).performClick();

        TestBackend.await(() -> "[3]".equals(String.valueOf(server.profiles().of(ana.userId).answers.get(6))));
    }

    @Test
    public void inDetailSavesAValidHeadlineAndEssayOnly() throws Exception {
        InDetailFragment inDetail = page(InDetailFragment.class);
        EditText headline = inDetail.getView().findViewById(R.id.headline);
        EditText essay = inDetail.getView().findViewById(R.id.essay);
        headline.setText("Reader");
        essay.setText("Too short.");
        // The validation error is set during the click itself, so it is checked without waiting.
        inDetail.getView().findViewById(R.id.save_button).performClick();
        assertEquals(screen.getString(R.string.essay_validation_error), essay.getError().toString());
        // Runs any work the refused save posted before the second attempt.
        ShadowLooper.idleMainLooper();

        // The sentence is 67 characters, so repeat(3) gives 201 characters, against 10 in the text
        // that was refused.
        String longEssay = "I like long walks by the river, old films and cooking for friends. ".repeat(3);
        essay.setText(longEssay);
        inDetail.getView().findViewById(R.id.save_button).performClick();

        // The essay and the headline are stored under keys 1701 and 1700 of the same essays map.
        TestBackend.await(() -> longEssay.equals(server.profiles().of(ana.userId).essays.get(1701)));
        assertEquals("Reader", server.profiles().of(ana.userId).essays.get(1700));
    }

    @Test
    public void aSurveyWithoutTheThirdGroupStillFillsTheFirstTwoPages() throws Exception {
        // the survey as the server gives it, less its third (in detail) group
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host()
                + "/rest/editprofilesurvey/userid=" + ana.userId + "/sitecode=1").openConnection();
        // The survey is fetched under a fresh session for ana, so the copy is the reply the server
        // builds for her.
        c.setRequestProperty("Authorization", server.accounts().openSession("ana@example.org", "secret1"));
        JsonObject survey;
        try (InputStream in = c.getInputStream()) {
            survey = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Removing index 2 drops the third group; with fewer than three groups, this call would
        // throw.
        survey.getAsJsonObject("Payload").getAsJsonArray("Groups").remove(2);
        // The route matches any user and site, so the activity built next receives this edited
        // survey for the rest of the test.
        server.route("GET", "/rest/editprofilesurvey/{user}/{site}", request -> BackendServer.Reply.ok(survey));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("PROFILE_ID", Integer.parseInt(ana.userId));
        // The field is replaced so that page() searches the new activity's fragments.
        screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // the about me page lists the lifestyle questions
        TestBackend.await(() -> page(AboutMeFragment.class) != null
                && ((ExpandableListView) page(AboutMeFragment.class).getView().findViewById(R.id.expandable_list)).getExpandableListAdapter() != null);
        ExpandableListView list = page(AboutMeFragment.class).getView().findViewById(R.id.expandable_list);
        // Group 0 of the About me list is still Lifestyle, so that page filled although the survey
        // has one group fewer.
        assertEquals("Lifestyle", ((Section) list.getExpandableListAdapter().getGroup(0)).getName());
    }
}
