/*
 * Exercises the first-date preference screens with no server. selection builds the intent a
 * preferences row would send, an option is chosen and back is pressed, and a
 * DatingPreferencesActivity built afterwards reads what was saved. The first test checks that a
 * picked drinks answer shows on its row and goes back through that row's intent; the second checks
 * that unchanged date spots keep the pending banner hidden, while new text shows the banner on the
 * picker and, after a resume, on the preferences screen.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zentafen.android.matchmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * First-date preferences: a row opens the selection screen with its category and current answer;
 * the answer picked there is saved on leaving and shown on the row; new date spots text waits for
 * review, which the banner says.
 */
@RunWith(RobolectricTestRunner.class)
public class DatingPreferencesTest {

    private static Intent selection(PreferenceCategory category, int answerId, String dateSpots) {
        // The extras carry the category value, the current answer id and the date spots text; both
        // tests start from -1 and empty text.
        return new Intent(RuntimeEnvironment.getApplication(), DatingPreferenceSelectionActivity.class)
                .putExtra("preference_category", category.getValue())
                .putExtra("preference_selection_attr_id", answerId)
                .putExtra("preference_date_spot_text", dateSpots);
    }

    @Test
    public void pickedAnswerIsSavedAndShownOnItsRow() {
        DatingPreferenceSelectionActivity picker = Robolectric.buildActivity(DatingPreferenceSelectionActivity.class,
                selection(PreferenceCategory.DRINKS, -1, "")).setup().get();
        ((RadioButton) picker.findViewById(R.id.preferenceTwoButton)).setChecked(true);
        // Leaving saves the checked option. Timing is never touched, so its row reads "No answer".
        picker.onBackPressed();

        DatingPreferencesActivity prefs = Robolectric.buildActivity(DatingPreferencesActivity.class).setup().get();
        assertEquals("No thanks", ((TextView) prefs.findViewById(R.id.drinksText)).getText().toString());
        assertEquals("No answer", ((TextView) prefs.findViewById(R.id.timingText)).getText().toString());

        // getIntExtra defaults to 0, so a missing extra fails these asserts unless the expected
        // value is itself 0.
        prefs.findViewById(R.id.drinksContainer).performClick();
        Intent next = shadowOf(prefs).getNextStartedActivity();
        assertEquals(PreferenceCategory.DRINKS.getValue(), next.getIntExtra("preference_category", 0));
        assertEquals(PreferenceAnswer.DrinksNoThanks.getAnswerId(), next.getIntExtra("preference_selection_attr_id", 0));
        DatingPreferenceSelectionActivity again = Robolectric.buildActivity(DatingPreferenceSelectionActivity.class, next)
                .setup().get();
        // Built from the row's intent, the second picker pre-checks the saved option.
        assertTrue(((RadioButton) again.findViewById(R.id.preferenceTwoButton)).isChecked());
    }

    @Test
    public void newDateSpotsWaitForReviewAndUnchangedTextIsNotSaved() {
        DatingPreferenceSelectionActivity unchanged = Robolectric.buildActivity(DatingPreferenceSelectionActivity.class,
                selection(PreferenceCategory.DATE_SPOTS, -1, "")).setup().get();
        // Leaving with the text unchanged saves nothing, so the banner stays GONE.
        unchanged.onBackPressed();
        ActivityController<DatingPreferencesActivity> prefs = Robolectric.buildActivity(DatingPreferencesActivity.class).setup();
        assertEquals(View.GONE, prefs.get().findViewById(R.id.pendingBanner).getVisibility());

        DatingPreferenceSelectionActivity picker = Robolectric.buildActivity(DatingPreferenceSelectionActivity.class,
                selection(PreferenceCategory.DATE_SPOTS, -1, "")).setup().get();
        ((EditText) picker.findViewById(R.id.datePrefrenceEditText)).setText("The harbour cafe");
        // "The harbour cafe" is 16 characters, shown against the 150 limit.
        assertEquals("16/150", ((TextView) picker.findViewById(R.id.counter)).getText().toString());
        picker.onBackPressed();
        assertFalse(picker.findViewById(R.id.pendingBanner).getVisibility() == View.GONE);

        // pause then resume on the same activity makes it show the new text and banner without
        // being rebuilt.
        prefs.pause().resume();
        assertEquals("The harbour cafe", ((TextView) prefs.get().findViewById(R.id.dateSpotText)).getText().toString());
        assertEquals(View.VISIBLE, prefs.get().findViewById(R.id.pendingBanner).getVisibility());
        assertEquals("Your date spots are waiting for review.",
                ((TextView) prefs.get().findViewById(R.id.pendingMessage)).getText().toString());
    }
}
