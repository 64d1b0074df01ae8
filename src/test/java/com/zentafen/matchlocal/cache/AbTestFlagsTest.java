/*
 * Saves A/B test answers through AbTestFlags into Realm and reads them back through AbTestFlags
 * and ExperimentManager. emptyStore clears the default Realm before each test. The second save
 * shows that a new answer replaces the earlier one entirely rather than merging with it.
 */
package com.zentafen.matchlocal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * A/B flags read back what the last server answer saved: variants, membership, the tests the app
 * drops, and nothing of an earlier answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestFlagsTest {

    /**
     * Builds one test entry with its name, membership flag and variant name.
     */
    private static AbTest test(String name, boolean inTest, String variant) {
        AbTest abTest = new AbTest();
        abTest.setName(name);
        abTest.setIsInTest(inTest);
        abTest.setVariantName(variant);
        return abTest;
    }

    @Before
    public void emptyStore() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll needs a transaction; executeTransaction opens one and commits it.
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void flagsReadBackTheSavedAnswer() {
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(
                test("android.subscription.message", true, "test2"),
                test("android.coaching.3715", true, "control"),
                test("android.closetheloop", false, "test1"),
                test("android.coaching", true, "test1"),
                test("android.mutual.inbox", true, "test1"),
                test("android.boost.changes", true, "control"))));

        // The variant name "test2" is read back as the number 2.
        assertEquals(2, AbTestFlags.getSubscriptionVariant());
        assertTrue(AbTestFlags.isCoachingEnabled());
        // Variant "test1" is saved, but the entry is not in the test, so the flag reads false.
        assertFalse(AbTestFlags.isCloseTheLoopEnabled());
        // No entry covers this flag, so it reads 0.
        assertEquals(0, AbTestFlags.getProfileCaptureVariant());
        try (Realm realm = Realm.getDefaultInstance()) {
            // "android.coaching" is one of the tests the app ignores: it is not stored.
            assertEquals(5, AbTestFlags.loadAbTestResult(realm).getmABTestList().size());
        }
        ExperimentManager experiments = ExperimentManager.getInstance(RuntimeEnvironment.getApplication());
        // ExperimentManager reads the same saved answer: mutual inbox in test1 is enabled, and
        // boost changes on control is not a treatment.
        assertTrue(experiments.getState(Experiment.MUTUAL_INBOX).isEnabled());
        assertFalse(experiments.getExperiment(Experiment.BOOST_CHANGES).isTreatment());

        // A second answer with a single entry replaces the first one.
        AbTestFlags.saveAbTests(new AbTestResult(new RealmList<>(
                test("android.closetheloop", true, "test1"))));

        assertTrue(AbTestFlags.isCloseTheLoopEnabled());
        assertFalse(AbTestFlags.isCoachingEnabled());
        // Flags from the first answer are gone: the subscription variant is back to 0, coaching is
        // off, and mutual inbox is disabled.
        assertEquals(0, AbTestFlags.getSubscriptionVariant());
        assertFalse(experiments.getState(Experiment.MUTUAL_INBOX).isEnabled());
        try (Realm realm = Realm.getDefaultInstance()) {
            // One stored result row shows the earlier answer was deleted, not kept alongside the
            // new one.
            assertEquals(1, realm.where(AbTestResult.class).count());
        }
    }
}
