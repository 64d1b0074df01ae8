/*
 * Picks metric or imperial units from the country of the current configuration's locale.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

public class LocalizationHelper {
    public enum UnitOfMeasure {
        Metric,
        Imperial
    };

    public static UnitOfMeasure getUnitOfMeasure(Context context) {
        final String countryCode = context.getResources().getConfiguration().locale.getCountry();

        // Only these three exact country codes give Imperial; every other code, including an empty
        // one, gives Metric.
        if (countryCode.equals("US") ||
                countryCode.equals("LR") ||
                countryCode.equals("MM")) {
            return UnitOfMeasure.Imperial;
        }

        else {
            return UnitOfMeasure.Metric;
        }
    }
}
