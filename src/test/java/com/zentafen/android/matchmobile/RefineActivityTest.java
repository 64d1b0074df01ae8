/*
 * Checks RefineActivity, the search-filter screen, with no server. Pressing gender, seeking and
 * photo-only buttons and then saving returns the filters in the result intent and stores them
 * through Genetics. Values checked in ParameterActivity for an answer come back as a comma-joined
 * filter. setUp clears the preferences singleton before each test.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefineActivityTest {

    @Before
    public void setUp() throws Exception {
        // the preferences singleton outlives a test's Application (an earlier test's search filters): each test starts without it
        java.lang.reflect.Field self = MatchBase64SharedPreferences.class.getDeclaredField("mSelf");
        // The field is private, so access is opened first; renaming mSelf makes getDeclaredField
        // throw and fails every test in setUp.
        self.setAccessible(true);
        self.set(null, null);
    }

    @Test
    public void refinedSearchIsHandedBackAndSaved() {
        // The screen starts from the search parameters Genetics holds after the reset.
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefineActivity.class)
                .putExtras(genetics.getSearchParameters());
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class, intent).setup().get();
        refine.findViewById(R.id.buttonAmFemale).performClick();
        refine.findViewById(R.id.buttonSeekMale).performClick();
        refine.findViewById(R.id.buttonPhotoYes).performClick();
        // Save finishes the screen with code 101 and the filter bundle under REFINE_PARAMETERS.
        refine.findViewById(R.id.buttonSave).performClick();

        assertEquals(101, shadowOf(refine).getResultCode());
        Bundle search = shadowOf(refine).getResultIntent().getBundleExtra(RefineActivity.REFINE_PARAMETERS);
        // As asserted, AmFemale gives Gender "2" and SeekMale gives Seeking "2".
        assertEquals("2", search.getString("Gender"));
        assertEquals("2", search.getString("Seeking"));
        assertEquals("1", search.getString("PhotoOnly"));
        // Rereading through Genetics shows the filter was stored, not only handed back.
        assertEquals("1", genetics.getSearchParameters().getString("PhotoOnly"));
    }

    @Test
    public void valuePickedForAnAnswerBecomesASearchFilter() {
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefineActivity.class)
                .putExtras(genetics.getSearchParameters());
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class, intent).setup().get();
        refine.findViewById(R.id.textEthnicityResult).performClick();
        // Tapping the ethnicity result starts the picker; the captured intent is what builds
        // ParameterActivity below.
        Intent pick = shadowOf(refine).getNextStartedActivity();

        ParameterActivity picker = Robolectric.buildActivity(ParameterActivity.class, pick).setup().get();
        // Rows 1 and 3 are checked, and after saving, the refine screen's filter reads "88,90",
        // one value per checked row joined by a comma.
        picker.getListView().setItemChecked(1, true);
        picker.getListView().setItemChecked(3, true);
        picker.findViewById(R.id.buttonSave).performClick();
        assertEquals(102, shadowOf(picker).getResultCode());
        // The picker's result is not delivered on its own; receiveResult hands its code and intent
        // to the refine activity as a returning activity would.
        shadowOf(refine).receiveResult(pick, 102, shadowOf(picker).getResultIntent());
        refine.findViewById(R.id.buttonSave).performClick();

        Bundle search = shadowOf(refine).getResultIntent().getBundleExtra(RefineActivity.REFINE_PARAMETERS);
        assertEquals("88,90", search.getString("Ethnic"));
    }
}
