package com.zentafen.matchlocal.experiments;

import android.content.Context;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.cache.AbTestFlags;

import javax.inject.Inject;

import io.realm.Realm;

/**
 * Answers whether the member is in the treatment of an experiment, from the A/B answer that
 * AbTestFlags stored last: in the test, with a variant other than "control".
 */
public class ExperimentManager {

    private static ExperimentManager instance;

    /**
     * The state of one experiment for the member. The screens ask it under three names.
     */
    public static final class State {
        private final boolean inTreatment;

        State(boolean inTreatment) {
            this.inTreatment = inTreatment;
        }

        public boolean isEnabled() {
            return inTreatment;
        }

        public boolean isTreatment() {
            return inTreatment;
        }

        public boolean isSelected() {
            return inTreatment;
        }
    }

    @Inject
    public ExperimentManager() {
    }

    /**
     * The answers come from the stored A/B answer, so every context gets the same manager.
     */
    public static synchronized ExperimentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExperimentManager();
        }
        return instance;
    }

    public State getState(Experiment experiment) {
        try (Realm realm = Realm.getDefaultInstance()) {
            AbTestResult result = AbTestFlags.loadAbTestResult(realm);
            if (result != null) {
                for (AbTest test : result.getmABTestList()) {
                    if (experiment.getTestName().equals(test.getName())) {
                        return new State(test.getIsInTest() && test.getVariantName() != null
                                && !"control".equals(test.getVariantName()));
                    }
                }
            }
            return new State(false);
        }
    }

    public State getExperiment(Experiment experiment) {
        return getState(experiment);
    }

    public State getVariant(Experiment experiment) {
        return getState(experiment);
    }

    public State getExperimentState(Experiment experiment) {
        return getState(experiment);
    }

    public State get(Experiment experiment) {
        return getState(experiment);
    }
}
