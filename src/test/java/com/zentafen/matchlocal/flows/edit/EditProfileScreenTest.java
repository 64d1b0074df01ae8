/*
 * Exercises the edit-profile screen and the question screens it opens, against a backend started
 * per test and seeded with a member, a gender and two essays. openEditProfile waits until the
 * summary essay appears. openRow taps a row and builds the QuestionAnswerActivity it started.
 * answerList and tap prepare and drive the list editors once pending replies have settled. Each
 * test edits one field, either with the save button or by leaving with back, then polls the
 * server's account or profile maps until the value arrives. The validation tests check that bad
 * input disables save or shows an error and leaves the stored value unchanged.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Edit profile: the member opens it and sees their profile from the server, then edits the first
 * name, the summary essay and an answer through the question screen it opens, and the server stores
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileScreenTest {

    /**
     * Long enough for a save to succeed; its length also sets the counter text the counter test
     * expects.
     */
    private static final String SUMMARY = "I grew up by the sea and still swim every morning before work. "
            + "Weekends are for long hikes, slow breakfasts and the odd pottery class with friends.";

    private BackendServer server;
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        // Set directly on the server account so the gender row has a value; the display test
        // expects it as Woman.
        ann.gender = "Female";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
        server.profiles().of(ann.userId).essays.put(38, "Sea swimmer.");
        // Second seeded essay: the job title row shows it, and the work test expects it deleted
        // once the job field is emptied.
        server.profiles().of(ann.userId).essays.put(204, "Baker");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private EditProfileActivity openEditProfile() throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = activity.findViewById(R.id.summaryText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        return activity;
    }

    /** The question screen the row opens, as the edit screen starts it. */
    private QuestionAnswerActivity openRow(EditProfileActivity editProfile, int row) throws Exception {
        editProfile.findViewById(row).performClick();
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        // Checks the row's target before building it, so a wrong screen fails here with the class
        // name instead of in a later cast.
        assertEquals(QuestionAnswerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
    }

    /**
     * Drains the looper first so pending main-thread work, such as creating the toolbar menu, has
     * run before the save item is looked up.
     */
    private static View saveButton(QuestionAnswerActivity activity) {
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.answerToolbar);
        return toolbar.getMenu().findItem(R.id.save).getActionView();
    }

    @Test
    public void editProfileShowsTheMembersProfileFromTheServer() throws Exception {
        EditProfileActivity activity = openEditProfile();

        assertEquals("Baker", ((TextView) activity.findViewById(R.id.jobTitleText)).getText().toString());
        assertEquals("Woman", ((TextView) activity.findViewById(R.id.genderAnswer)).getText().toString());
        // A row with no stored essay shows the shared no-answer string rather than staying empty.
        assertEquals(activity.getString(R.string.profile_edit_no_answer),
                ((TextView) activity.findViewById(R.id.companyText)).getText().toString());
    }

    @Test
    public void editProfileShowsTheMembersHeightAndUnansweredRows() throws Exception {
        // Height is stored in centimetres: 178 / 2.54 ≈ 70.1 inches, which is 5 feet 10 inches,
        // the text the row is expected to show.
        server.profiles().of(ann.userId).fields.put("height", "178");
        EditProfileActivity activity = openEditProfile();

        // Awaited rather than asserted, because the height row can fill in after the summary that
        // openEditProfile waited for.
        TestBackend.await(() -> "5'10''".contentEquals(((TextView) activity.findViewById(R.id.heightAnswer)).getText()));
        assertEquals(activity.getString(R.string.profile_edit_no_answer),
                ((TextView) activity.findViewById(R.id.smokingAnswer)).getText().toString());
    }

    @Test
    public void firstNameIsStoredByTheServerAndOnlyALegalNameCanBeSaved() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.nameLayout);
        EditProfileViewModel viewModel =
                new ViewModelProvider(activity, activity.viewModelFactory).get(EditProfileViewModel.class);
        // the name rules and the member's profile (the field's present name) are in
        TestBackend.await(() -> viewModel.getSettingsResult().getValue() != null
                && viewModel.getFeatureResult().getValue() != null
                && activity.findViewById(R.id.searchView) != null);
        EditText name = activity.findViewById(R.id.searchView);

        // A name with digits is refused on the device: save is disabled and the error view is
        // shown, with nothing sent.
        name.setText("R2D2");
        View save = saveButton(activity);
        assertFalse(save.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());

        name.setText("Annie");
        assertTrue(save.isEnabled());
        save.performClick();
        TestBackend.await(() -> "Annie".equals(ann.firstName));
        // After a successful save the button is disabled again until the text changes.
        assertFalse(save.isEnabled());
    }

    @Test
    public void summaryIsStoredByTheServerOnlyWhenLongEnough() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.summaryLayout);
        TestBackend.await(() -> activity.findViewById(R.id.essayEditText) != null);
        EditText essay = activity.findViewById(R.id.essayEditText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(essay.getText()));

        // Save trims the trailing spaces, and what remains is too short to be stored.
        essay.setText("Too short.   ");
        View save = saveButton(activity);
        save.performClick();
        assertEquals("Too short.", essay.getText().toString());
        ShadowLooper.idleMainLooper();
        // After the looper runs, the stored summary is still the seeded one, so the short text was
        // never sent.
        assertEquals("Sea swimmer.", server.profiles().of(ann.userId).essays.get(38));

        essay.setText(SUMMARY);
        assertTrue(save.isEnabled());
        save.performClick();
        TestBackend.await(() -> SUMMARY.equals(server.profiles().of(ann.userId).essays.get(38)));
        // The summary save writes only its own key, not 157, the key under which the work test
        // finds the company text.
        assertNull(server.profiles().of(ann.userId).essays.get(157));
    }

    @Test
    public void aSavedSummaryEndingInASpaceIsLeftWithoutTheDiscardQuestion() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.summaryLayout);
        TestBackend.await(() -> activity.findViewById(R.id.essayEditText) != null);
        EditText essay = activity.findViewById(R.id.essayEditText);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(essay.getText()));

        // The trailing space is trimmed on save, so the stored text equals SUMMARY exactly.
        essay.setText(SUMMARY + " ");
        saveButton(activity).performClick();
        TestBackend.await(() -> SUMMARY.equals(server.profiles().of(ann.userId).essays.get(38)));
        // With the saved text in place, leaving through the home item must not raise any dialog.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerChosenIsStoredByTheServerWhenTheMemberLeaves() throws Exception {
        JsonArray no = new JsonArray();
        no.add(10501);
        // Seeds key 5 with one answer, which the list is expected to show as selected at position
        // 1.
        server.profiles().of(ann.userId).answers.put(5, no);
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.lifestyleLayout4);
        TestBackend.await(() -> activity.findViewById(R.id.questionsRecyclerView) != null);
        RecyclerView answers = activity.findViewById(R.id.questionsRecyclerView);
        TestBackend.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 3);
        // as in answerList: the page's own call's list replaces the edit screen's (a tap before it is lost)
        TestBackend.awaitReplies();
        // RecyclerView creates no view holders until it is measured and laid out, so the list is
        // given a fixed 480 by 800 size before any lookup.
        answers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 480, 800);
        SingleChoiceAdapter adapter = (SingleChoiceAdapter) answers.getAdapter();
        assertTrue(adapter.getAnswers().get(1).isSelected());
        assertEquals("Do you have kids?", ((TextView) activity.findViewById(R.id.answerHeaderText)).getText().toString());

        // Choosing position 2 must replace the seeded answer with the one yes() builds once the
        // member leaves.
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.onBackPressed();
        TestBackend.await(() -> server.profiles().of(ann.userId).answers.get(5).equals(yes()));
        // Leaving both sends the answer and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** The answers list of the question screen, once the server's data fills it, laid out. */
    private static RecyclerView answerList(QuestionAnswerActivity activity, int count) throws Exception {
        TestBackend.await(() -> activity.findViewById(R.id.questionsRecyclerView) != null);
        RecyclerView answers = activity.findViewById(R.id.questionsRecyclerView);
        // count is the number of rows the question is expected to show; the wait ends only when
        // the adapter holds exactly that many.
        TestBackend.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == count);
        // the page shows the edit survey the edit screen left in the shared holder, then its own
        // call's (a fresh list: a tap before it is lost)
        TestBackend.awaitReplies();
        answers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 480, 800);
        return answers;
    }

    /** Taps a row as a member does: one tap at a time (the rows drop a tap that comes too soon). */
    private static void tap(RecyclerView answers, int position) {
        // Runs pending main-thread work and lays the list out again, so after any rebind caused by
        // the previous tap the holder for position exists when it is clicked.
        ShadowLooper.idleMainLooper();
        answers.layout(0, 0, 480, 800);
        answers.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void genderChosenIsStoredByTheServerWhenTheMemberLeaves() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.basicsLayout1);
        RecyclerView answers = answerList(activity, 2);
        GenderAdapter adapter = (GenderAdapter) answers.getAdapter();
        assertFalse(adapter.getItems().get(0).isChecked());
        // The seeded gender shows as the second item, with the first item unchecked.
        assertTrue(adapter.getItems().get(1).isChecked());

        tap(answers, 0);
        activity.onBackPressed();
        // Choosing the first item is stored on the account as the string "1".
        TestBackend.await(() -> "1".equals(ann.gender));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languagesChosenAreStoredByTheServerAndNoPreferenceClearsTheOthers() throws Exception {
        JsonArray english = new JsonArray();
        english.add(12001);
        // Seeds key 20 with one language, which the list shows as selected at position 0.
        server.profiles().of(ann.userId).answers.put(20, english);
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.bgLayout2);
        RecyclerView answers = answerList(activity, 4);
        MultipleChoiceAdapter adapter = (MultipleChoiceAdapter) answers.getAdapter();
        assertEquals("Languages", ((TextView) activity.findViewById(R.id.answerHeaderText)).getText().toString());
        assertTrue(adapter.getAnswers().get(0).isSelected());

        // Position 3 is the no-preference row: choosing it clears every other choice, here the
        // seeded one.
        tap(answers, 3);
        assertFalse(adapter.getAnswers().get(0).isSelected());
        tap(answers, 0);
        tap(answers, 2);
        // Choosing a language again turns no preference back off, so only positions 0 and 2 are
        // sent.
        assertFalse(adapter.getAnswers().get(3).isSelected());
        activity.onBackPressed();
        JsonArray englishAndSpanish = new JsonArray();
        englishAndSpanish.add(12001);
        englishAndSpanish.add(12003);
        // JsonArray equality is ordered, so the stored list must hold the two codes in this order.
        TestBackend.await(() -> englishAndSpanish.equals(server.profiles().of(ann.userId).answers.get(20)));
    }

    @Test
    public void heightSetOnTheSliderIsStoredByTheServerInCentimetres() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.basicsLayout5);
        // With no stored height, the slider starts at the value shown as 5' 7".
        TestBackend.await(() -> activity.findViewById(R.id.heightView) != null
                && "I'm 5' 7\"".contentEquals(((TextView) activity.findViewById(R.id.heightView)).getText()));
        RangeSeekBar slider = activity.findViewById(R.id.seekBar);
        // Gives the slider a 480-pixel width so that a touch at x = 480 falls on its right end.
        slider.layout(0, 0, 480, 80);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point set the value without a drag; here that is 4' 4",
        // which is 52 inches, and 52 × 2.54 = 132.08, stored as 132.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 480, 40, 0));
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 480, 40, 0));
        assertEquals("I'm 4' 4\"", ((TextView) activity.findViewById(R.id.heightView)).getText().toString());
        activity.onBackPressed();
        TestBackend.await(() -> "132".equals(server.profiles().of(ann.userId).fields.get("height")));
    }

    @Test
    public void hometownFoundBySearchIsStoredByTheServer() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.hometownLayout);
        TestBackend.await(() -> activity.findViewById(R.id.regionSearchView) != null);
        // The search field carries the shared searchView id, so it is found inside its region
        // container.
        AutoCompleteTextView field = activity.findViewById(R.id.regionSearchView).findViewById(R.id.searchView);

        field.setText("Dall");
        // Suggestions come from the server's region search; exactly one hit is expected for this
        // prefix.
        TestBackend.await(() -> field.getAdapter() != null && field.getAdapter().getCount() == 1);
        assertEquals("Dallas, Texas, United States", field.getAdapter().getItem(0).toString());
        // Pressing done takes the single suggestion and fills the field with its full name.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Dallas, Texas, United States", field.getText().toString());
        activity.onBackPressed();
        // The stored value is the chosen region's city code, not the text shown.
        TestBackend.await(() -> "4402".equals(server.profiles().of(ann.userId).fields.get("hometownCityCode")));
    }

    @Test
    public void essayCounterCountsToTheLimitAndTheFieldSaysItPastIt() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.summaryLayout);
        TestBackend.await(() -> activity.findViewById(R.id.essayEditText) != null);
        EditText essay = activity.findViewById(R.id.essayEditText);
        TextView counter = activity.findViewById(R.id.counter);
        TestBackend.await(() -> "Sea swimmer.".contentEquals(essay.getText()));

        essay.setText(SUMMARY);
        // Within the limit the counter reads length/4000 and the field carries no error.
        assertEquals(SUMMARY.length() + "/4000", counter.getText().toString());
        assertNull(essay.getError());

        // Pads the text to 4001 characters, one past the limit.
        essay.setText(SUMMARY + "x".repeat(4001 - SUMMARY.length()));
        // Past the limit the counter still shows the last in-range length, and the field shows an
        // error instead.
        assertEquals(SUMMARY.length() + "/4000", counter.getText().toString());
        assertEquals("Use at most 4000 characters.", essay.getError().toString());
    }

    @Test
    public void workIsStoredByTheServerAndAnEmptiedFieldDeletesItsEssay() throws Exception {
        QuestionAnswerActivity activity = openRow(openEditProfile(), R.id.workLayout);
        TestBackend.await(() -> activity.findViewById(R.id.searchViewJob) != null);
        EditText job = activity.findViewById(R.id.searchViewJob).findViewById(R.id.searchView);
        // Both fields reuse the searchView id inside their own containers, so each is looked up
        // through its container.
        EditText company = activity.findViewById(R.id.searchViewCompany).findViewById(R.id.searchView);
        TestBackend.await(() -> "Baker".contentEquals(job.getText()));
        View save = saveButton(activity);

        // Angle brackets are refused: the field shows the forbidden-characters error and save is
        // disabled.
        company.setText("<Harbour>");
        assertFalse(save.isEnabled());
        assertEquals(activity.getString(R.string.input_forbidden_characters), company.getError().toString());
        company.setText("Harbour Bakery");
        assertNull(company.getError());
        // An emptied job field still enables save; saving it removes the job essay rather than
        // storing an empty one.
        job.setText("");
        assertTrue(save.isEnabled());
        save.performClick();
        // Both effects are awaited together: the company under 157 and the seeded job essay under
        // 204 gone.
        TestBackend.await(() -> "Harbour Bakery".equals(server.profiles().of(ann.userId).essays.get(157))
                && !server.profiles().of(ann.userId).essays.containsKey(204));
        assertFalse(save.isEnabled());
    }

    /**
     * The answer the kids question must hold after position 2 is chosen.
     */
    private static JsonArray yes() {
        JsonArray yes = new JsonArray();
        yes.add(10502);
        return yes;
    }
}
