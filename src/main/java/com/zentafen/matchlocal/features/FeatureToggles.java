package com.zentafen.matchlocal.features;

import com.zentafen.matchlocal.cache.AbTestFlags;

import javax.inject.Inject;

/**
 * Whether a feature is on for the member: read from the A/B answer that AbTestFlags stored last (the
 * feature's test is on when the member is in it).
 */
public class FeatureToggles {

    /** One feature's switch. */
    public static final class Toggle {
        private final boolean enabled;

        Toggle(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    @Inject
    public FeatureToggles() {
    }

    public Toggle getToggle(OneClickFeature feature) {
        return new Toggle(AbTestFlags.isInTest(feature.getTestName()));
    }
}
