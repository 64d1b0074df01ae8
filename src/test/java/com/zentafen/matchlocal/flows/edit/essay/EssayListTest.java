/*
 * Tests the mini-essays page that edit profile's topics row opens, against a backend seeded with
 * essays 38 and 40. openEssays builds that page and keeps it in the activity field, where dialog()
 * searches by tag for the prompt picker and the answer dialog. A test taps a slot or a slot's
 * popup-menu item, picks the first prompt through pickFirstPrompt and writes through answer. It
 * then waits on both the server's essay map and the slot's text. Approval states seeded on the
 * server drive the banner tests.
 */
package com.zentafen.matchlocal.flows.edit.essay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.QuestionAnswerActivity;
import com.zentafen.matchlocal.flows.edit.photos.URLActivity;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/**
 * The mini essays row of edit profile: the member's essays fill the first of three slots; an empty
 * slot takes a prompt and its answer, an essay can be replaced by one answering another prompt, and
 * the server stores each as it is saved. An empty answer is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayListTest {

    private BackendServer server;
    private Accounts.Account ann;
    /**
     * Set by openEssays and read by dialog and the tests, so openEssays has to run first.
     */
    private QuestionAnswerActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = TestBackend.start();
        ann = server.accounts().create("ann@example.org", "secret1", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ann.userId + "\"}", CurrentUser.class));
        essays().put(38, "Sea swimmer.");
        essays().put(40, "Surfing at dawn.");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Ann's essay map on the server, keyed by prompt id; tests seed it and read it back.
     */
    private Map<Integer, String> essays() {
        return server.profiles().of(ann.userId).essays;
    }

    /** The essay list the edit-profile row opens, once its three slots show. */
    private RecyclerView openEssays() throws Exception {
        Intent intent = new Intent().putExtra("ENCRYPTED_PROFILE_ID", ann.userId);
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        TextView summary = editProfile.findViewById(R.id.summaryText);
        // Waiting for essay 38's text means the topics row is tapped only after the server's
        // profile has been shown.
        TestBackend.await(() -> "Sea swimmer.".contentEquals(summary.getText()));
        editProfile.findViewById(R.id.topicsLayout).performClick();
        Intent started = shadowOf(editProfile).getNextStartedActivity();
        activity = Robolectric.buildActivity(QuestionAnswerActivity.class, started).setup().get();
        // Three slot views must exist, since tests pick slots 0 to 2 by child index.
        TestBackend.await(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 3);
        return activity.findViewById(R.id.recyclerView);
    }

    private DialogFragment dialog(String tag) throws Exception {
        // Both the fragment and its dialog are awaited, since a DialogFragment has no Dialog until
        // it is created and callers read views from that dialog.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the first prompt the picker offers and returns its id. */
    private int pickFirstPrompt() throws Exception {
        DialogFragment picker = dialog(EssayPickerDialog.Companion.tag());
        RecyclerView prompts = picker.getDialog().findViewById(R.id.recyclerView);
        TestBackend.await(() -> prompts.getChildCount() > 0);
        View first = prompts.getChildAt(0);
        String title = ((TextView) first.findViewById(R.id.header)).getText().toString();
        first.performClick();
        // The picked row's title is mapped back to an id through two resource arrays read in
        // parallel by index; a title missing from the titles array makes indexOf return -1 and the
        // lookup throw.
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.essay_prompt_titles);
        int[] ids = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.essay_prompt_ids);
        return ids[Arrays.asList(titles).indexOf(title)];
    }

    /** Writes the answer in the answer dialog and saves it (the dialog sends it a second later). */
    private DialogFragment answer(String text) throws Exception {
        DialogFragment input = dialog(EditEssayInputDialogFragment.Companion.getLogTag());
        ((EditText) input.getDialog().findViewById(R.id.essayEditText)).setText(text);
        input.getDialog().findViewById(R.id.save).performClick();
        // Two seconds of idle time is more than the one-second delay, so the send has begun when
        // this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return input;
    }

    @Test
    public void anEmptySlotTakesAPromptAndItsAnswerIsStored() throws Exception {
        RecyclerView slots = openEssays();
        // Slot 0 holds essay 40's text, although essay 38 was put first.
        assertEquals("Surfing at dawn.", ((TextView) slots.getChildAt(0).findViewById(R.id.essay)).getText().toString());

        slots.getChildAt(1).performClick();
        int prompt = pickFirstPrompt();
        answer("Long walks.");

        // The answer is awaited on the server under the picked prompt's id, then in slot 1.
        TestBackend.await(() -> "Long walks.".equals(essays().get(prompt)));
        TestBackend.await(() -> slots.getChildAt(1).findViewById(R.id.essay) != null
                && "Long walks.".contentEquals(((TextView) slots.getChildAt(1).findViewById(R.id.essay)).getText()));
        // Essay 40 stays as it was.
        assertEquals("Surfing at dawn.", essays().get(40));
    }

    @Test
    public void aReplacedEssayGoesAndTheNewOneIsStored() throws Exception {
        RecyclerView slots = openEssays();
        slots.getChildAt(0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        // The replace item is chosen by calling the popup menu's listener directly with it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.replace));

        int prompt = pickFirstPrompt();
        answer("Anything outdoors.");

        TestBackend.await(() -> "Anything outdoors.".equals(essays().get(prompt)));
        // Replacing slot 0 removes essay 40 from the server while essay 38 remains.
        TestBackend.await(() -> !essays().containsKey(40));
        assertEquals("Sea swimmer.", essays().get(38));
    }

    @Test
    public void anUpdatedAnswerIsStoredUnderItsPrompt() throws Exception {
        RecyclerView slots = openEssays();
        slots.getChildAt(0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.update));

        DialogFragment input = dialog(EditEssayInputDialogFragment.Companion.getLogTag());
        // Update opens the answer dialog prefilled with the slot's current text.
        assertEquals("Surfing at dawn.", ((EditText) input.getDialog().findViewById(R.id.essayEditText)).getText().toString());
        answer("Surfing at noon.");

        // The new text is stored under the same prompt, 40, and replaces the text shown in slot 0.
        TestBackend.await(() -> "Surfing at noon.".equals(essays().get(40)));
        TestBackend.await(() -> "Surfing at noon.".contentEquals(((TextView) slots.getChildAt(0).findViewById(R.id.essay)).getText()));
    }

    @Test
    public void aRejectedEssayShowsTheBannerWhoseLinkOpensTheGuidelines() throws Exception {
        // Approval state 3 on essay 40 is expected to show the main banner and leave the pending
        // one hidden.
        server.profiles().of(ann.userId).essayApprovals.put(40, 3);
        openEssays();
        TestBackend.await(() -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pendingBanner).getVisibility());

        activity.findViewById(R.id.guideline).performClick();
        Intent guidelines = shadowOf(activity).getNextStartedActivity();
        assertEquals(URLActivity.class.getName(), guidelines.getComponent().getClassName());
        // The guideline link opens URLActivity with the help URL passed as a string resource id.
        assertEquals(R.string.approvalRejectedHelpUrl, guidelines.getIntExtra(URLActivity.KEY_URL_RES_ID, 0));
    }

    @Test
    public void aPendingEssayShowsOnlyThePendingBanner() throws Exception {
        essays().put(41, "Tacos.");
        // Essay 41 with state 2 alongside essay 40 with state 3: only the pending banner is
        // expected to show.
        server.profiles().of(ann.userId).essayApprovals.put(40, 3);
        server.profiles().of(ann.userId).essayApprovals.put(41, 2);
        openEssays();
        TestBackend.await(() -> activity.findViewById(R.id.pendingBanner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void anEmptyAnswerIsNotSent() throws Exception {
        RecyclerView slots = openEssays();
        slots.getChildAt(2).performClick();
        pickFirstPrompt();
        DialogFragment input = answer("");

        // The short sleep gives background requests time to run before the looper is idled again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only essays 38 and 40 remain, and the answer dialog is expected to stay open.
        assertEquals(2, essays().size());
        assertFalse(input.isRemoving());
        assertNotNull(input.getDialog());
    }
}
