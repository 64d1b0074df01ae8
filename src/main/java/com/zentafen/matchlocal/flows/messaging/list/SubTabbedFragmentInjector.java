/*
 * Injects the ExperimentManager by writing straight into the SubTabbedFragment field, which must
 * therefore stay visible to this package.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import com.zentafen.matchlocal.experiments.ExperimentManager;

public final class SubTabbedFragmentInjector {
    public static void injectFragment(SubTabbedFragment fragment, ExperimentManager experiments) {
        fragment.experiments = experiments;
    }
}
