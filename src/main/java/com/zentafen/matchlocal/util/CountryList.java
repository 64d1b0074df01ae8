package com.zentafen.matchlocal.util;

import com.zentafen.android.networklib.model.Region;

import java.util.List;

/**
 * Helpers for the country lists of the location pickers.
 */
public final class CountryList {

    private CountryList() {
    }

    /**
     * Moves the country with the given ISO code (as Locale.getCountry gives it) to the front of the
     * list, keeping the order of the others. A list without it stays as it is.
     */
    public static void moveCountryToTop(String isoCode, List<Region> countries) {
        if (isoCode == null || countries == null) {
            return;
        }
        for (int i = 0; i < countries.size(); i++) {
            if (isoCode.equalsIgnoreCase(countries.get(i).getIsoCode())) {
                countries.add(0, countries.remove(i));
                return;
            }
        }
    }
}
