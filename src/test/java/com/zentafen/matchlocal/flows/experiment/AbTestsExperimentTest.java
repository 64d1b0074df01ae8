/*
 * Robolectric tests of AbTestsExperiment, which shows A/B tests saved through AbTestFlags in
 * Realm. The first test saves two tests and opens the screen. It checks the rows, taps the second
 * row and reads the stored list back to see its in-test flag flipped. It then turns the switch on
 * and checks the stored experiment flag and that the list becomes visible. The second test empties
 * both Realm tables first and expects the screen to be finishing right after setup.
 */
package com.zentafen.matchlocal.flows.experiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The A/B test override screen lists the stored tests, flips a test in or out on a tap and turns
 * the override on with its switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestsExperimentTest {

    /**
     * Builds a plain AbTest that is not yet in Realm. saveAbTests stores it together with the
     * others.
     */
    private static AbTest test(String name, String variant, boolean inTest) {
        AbTest abTest = new AbTest();
        abTest.setName(name);
        abTest.setVariantName(variant);
        abTest.setIsInTest(inTest);
        return abTest;
    }

    @Test
    public void listsStoredTestsTogglesOneAndEnablesTheOverride() {
        RealmList<AbTest> tests = new RealmList<>();
        tests.add(test("android.rushhour", "test1", true));
        // Saved as not in test, so the tap below has to turn the flag from false to true.
        tests.add(test("android.apprating", "control", false));
        AbTestFlags.saveAbTests(new AbTestResult(tests));

        ActivityController<AbTestsExperiment> controller = Robolectric.buildActivity(AbTestsExperiment.class).setup();
        AbTestsExperiment screen = controller.get();
        ListView list = screen.findViewById(R.id.experimentList);
        // A measure spec of 0 is UNSPECIFIED for both sides. The fixed layout that follows gives
        // the list a size to place rows in.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The adapter holds both saved tests even while the list is hidden.
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a new row, which is used both for reading
        // text and as the clicked view.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("android.apprating", ((TextView) second.findViewById(R.id.testName)).getText().toString());
        assertEquals("control", ((TextView) second.findViewById(R.id.variantName)).getText().toString());
        // The list starts GONE because the override switch is off.
        assertEquals(View.GONE, list.getVisibility());

        // Position 1 is the test saved with isInTest false.
        list.performItemClick(second, 1, 0);
        // try-with-resources closes this Realm instance. The stored list keeps the order the tests
        // were saved in, so index 1 is the tapped test.
        try (Realm realm = Realm.getDefaultInstance()) {
            AbTest stored = AbTestFlags.loadAbTestResult(realm).getmABTestList().get(1);
            assertTrue(stored.getIsInTest());
        }

        ((Switch) screen.findViewById(R.id.enableDisableTestExperiments)).setChecked(true);
        // Checking the switch writes the experiment flag and, as the next line checks, shows the
        // list.
        assertTrue(AbTestFlags.readExperimentFlag(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Runs the activity through the rest of its lifecycle so its resources are released before
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutStoredResultsTheScreenCloses() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deleting both classes leaves no stored result, which is what makes the screen close
            // during setup.
            realm.executeTransaction(r -> {
                r.delete(AbTest.class);
                r.delete(AbTestResult.class);
            });
        }
        AbTestsExperiment screen = Robolectric.buildActivity(AbTestsExperiment.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
