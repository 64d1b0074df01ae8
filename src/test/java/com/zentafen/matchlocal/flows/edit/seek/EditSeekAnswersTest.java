/*
 * Opens each seek question the way a member does, from a row of the seeking editor's list, then
 * acts on the question screen and checks what the backend stored for ann. setUp gives each test a
 * fresh backend and session. openQuestion waits for both the editor's list and the question
 * screen's own loads before returning, and answers waits for the answer list and lays it out so
 * rows can be clicked. Saving is triggered by back; stored values are read from the server's seek
 * store, and a change that must not be sent is checked through the count of recorded seek posts.
 */
package com.zentafen.matchlocal.flows.edit.seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * One seek question, opened from the seeking editor's list: the answers sought and whether they are
 * a must-have are stored by the server when the member leaves, and only when something changed.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSeekAnswersTest {

    /** Rows of the seek list: headers at 0, 2 and 4. */
    private static final int HEIGHT_ROW = 1;
    private static final int MARITAL_ROW = 3;
    /**
     * Row 7, the last of the 8 rows the list is awaited to hold.
     */
    private static final int PETS_ROW = 7;

    private BackendServer server;
    /**
     * The member every test acts as; set in setUp.
     */
    private Accounts.Account ann;

    @Before
    public void setUp() throws Exception {
        // Sets up Picasso's content provider before any screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        // Gender and seek gender are set on the server account, and the cached user repeats the
        // seek gender.
        ann.gender = "Female";
        ann.seekGender = "Male";
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"" + ann.userId + "\",\"seekGender\":\"Male\"}", CurrentUser.class));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The question screen a row of the seeking editor's list opens, as the list starts it. */
    private EditSeekAnswersActivity openQuestion(int row) throws Exception {
        // The editor is opened for ann's own userId under this extra.
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditSeekingProfileActivity editor = Robolectric.buildActivity(EditSeekingProfileActivity.class, intent).setup().get();
        RecyclerView questions = editor.findViewById(R.id.recyclerView);
        // The list must hold all 8 rows and the headline must have text before a row is clicked.
        TestBackend.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 8);
        TestBackend.await(() -> ((TextView) editor.findViewById(R.id.headline)).length() > 0);
        // Robolectric gives views no size by itself, so the list is laid out by hand; without
        // that, no view holder exists for the row.
        layOut(questions);
        questions.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row starts the question screen, and its intent is reused to build that screen.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditSeekAnswersActivity.class.getName(), started.getComponent().getClassName());
        // The screen first shows the survey the editor read, then reads it again; its own replies
        // (the survey and the member's profile) are awaited before the member acts.
        EditProfileViewModel surveys =
                new ViewModelProvider(editor, editor.viewModelFactory).get(EditProfileViewModel.class);
        // The current survey value is remembered so the wait below can tell when the second read
        // has replaced it; != compares object identity, not contents.
        Object survey = surveys.getEditProfileResult().getValue();
        EditSeekAnswersActivity activity = Robolectric.buildActivity(EditSeekAnswersActivity.class, started).setup().get();
        ProfileViewModel profile =
                new ViewModelProvider(activity, activity.viewModelFactory).get(ProfileViewModel.class);
        TestBackend.await(() -> surveys.getEditProfileResult().getValue() != survey
                && profile.getProfile().getValue() != null);
        return activity;
    }

    private static RecyclerView answers(EditSeekAnswersActivity activity, int count) throws Exception {
        // Waits until the answer list exists with exactly count rows, then lays it out so view
        // holders can be found by position.
        TestBackend.await(() -> {
            RecyclerView list = activity.findViewById(R.id.questionsRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(R.id.questionsRecyclerView);
        layOut(list);
        return list;
    }

    private static void layOut(View view) {
        // 480 by 800 pixels, exactly, the size every list and bar here is laid out at.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private int seekAnswerPosts() {
        // Counts recorded requests whose line starts with a POST to the seek attributes path.
        return (int) server.requests().stream().filter(r -> r.startsWith("POST /api/seekattributes")).count();
    }

    @Test
    public void answersSoughtAndMustHaveAreStoredAndShownAgain() throws Exception {
        EditSeekAnswersActivity activity = openQuestion(MARITAL_ROW);
        RecyclerView list = answers(activity, 3);
        assertEquals("Relationship status", ((TextView) activity.findViewById(R.id.answerHeaderText)).getText().toString());

        // Selects the answer in row 1 and marks it a must-have; nothing is sent until back is
        // pressed.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((Switch) activity.findViewById(R.id.switchView)).setChecked(true);
        activity.onBackPressed();
        // Stored answer ids are compared through the string form of their list.
        TestBackend.await(() -> "[2]".equals(server.seek().answerIds(ann.userId, 22).toString()));
        assertTrue(activity.isFinishing());

        // Opened again: the stored answer and must-have come back from the server; leaving without
        // a change sends nothing.
        EditSeekAnswersActivity again = openQuestion(MARITAL_ROW);
        RecyclerView shown = answers(again, 3);
        Switch mustHave = again.findViewById(R.id.switchView);
        // The must-have switch must come back checked from the stored state.
        TestBackend.await(mustHave::isChecked);
        assertTrue(((CheckBox) shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).isChecked());
        // The post count is taken just before leaving; the idle lets any save run, so an equal
        // count afterwards means none was sent.
        int posts = seekAnswerPosts();
        again.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(posts, seekAnswerPosts());
    }

    @Test
    public void petsAreSoughtAsHasAndLikesPairs() throws Exception {
        EditSeekAnswersActivity activity = openQuestion(PETS_ROW);
        RecyclerView list = answers(activity, 2);
        // Row 1 is Cats; its likes checkbox, not the row itself, is clicked.
        View cats = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cats", ((TextView) cats.findViewById(R.id.answerText)).getText().toString());

        cats.findViewById(R.id.likesCheckbox).performClick();
        activity.onBackPressed();
        // One likes pick stores a single answer id for this question.
        TestBackend.await(() -> "[4]".equals(server.seek().answerIds(ann.userId, 67).toString()));
    }

    @Test
    public void heightRangeDraggedIsStoredInInches() throws Exception {
        EditSeekAnswersActivity activity = openQuestion(HEIGHT_ROW);
        TestBackend.await(() -> {
            TextView height = activity.findViewById(R.id.heightView);
            // The initial range, shown before any drag.
            return height != null && height.getText().toString().equals("She's looking for someone between 5' 0\" and 6' 6\"");
        });
        RangeSeekBar bar = activity.findViewById(R.id.rangeBar);
        layOut(bar);
        // The thumb radius is taken as 12 dp in pixels and used to map values to x positions.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        // thumb values count down from the tallest (84 inches): the upper thumb at 6 (78 inches)
        // goes to 12 (72 inches)
        drag(bar, xOf(bar, radius, 6), xOf(bar, radius, 12));
        // The text follows the drag before anything is saved.
        assertEquals("She's looking for someone between 5' 0\" and 6' 0\"",
                ((TextView) activity.findViewById(R.id.heightView)).getText().toString());

        activity.onBackPressed();
        TestBackend.await(() -> "72".equals(server.seek().fields(ann.userId).get("/uHeight")));
        // The lower bound stays at 60 inches, 5 feet 0, and the untouched age field is never sent.
        assertEquals("60", server.seek().fields(ann.userId).get("/lHeight"));
        assertFalse(server.seek().fields(ann.userId).containsKey("/lAge"));
    }

    private static float xOf(RangeSeekBar bar, float radius, int value) {
        // Maps a value to x inside one radius of padding on each side: 0 gives radius and
        // scaleRangeMax gives width minus radius; with width 480 and radius 12, half of the
        // maximum lands at 12 + 456 / 2 = 240.
        return radius + (bar.getWidth() - 2 * radius) * value / bar.getScaleRangeMax();
    }

    private static void drag(View view, float fromX, float toX) {
        // Sends one down, move and up sequence sharing the same down time, 10 ms apart, at the
        // view's vertical middle; the single move jumps straight to toX.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
