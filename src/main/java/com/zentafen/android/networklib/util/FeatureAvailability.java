package com.zentafen.android.networklib.util;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Whether the features offered only in the United States (events, safety center) are available
 * in the device's country.
 */
public class FeatureAvailability {

    @Inject
    public FeatureAvailability() {
    }

    public boolean isAvailable() {
        return Locale.US.getCountry().equals(Locale.getDefault().getCountry());
    }
}
