package com.zentafen.android.networklib.model;

/**
 * What the member looks for in a date, as far as the smart inbox filter reads it: the age range.
 */
public class DatePreferences {
    private SeekingPreferences seekingPreferences;

    public SeekingPreferences getSeekingPreferences() {
        return seekingPreferences;
    }

    public static class SeekingPreferences {
        private AgeRange ageRange;

        public AgeRange getAgeRange() {
            return ageRange;
        }
    }

    public static class AgeRange {
        private int minAge;
        private int maxAge;

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }
    }
}
