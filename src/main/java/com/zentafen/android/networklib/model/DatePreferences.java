package com.zentafen.android.networklib.model;

/**
 * What the member looks for in a date, as far as the smart inbox filter reads it: the age range.
 */
public class DatePreferences {
    private SeekingPreferences seekingPreferences;
    private Membership membership;

    public Membership getMembership() {
        return membership;
    }

    /** The member's account; its status code says what the account may use. */
    public static class Membership {
        private Status status;

        public Status getStatus() {
            return status;
        }
    }

    public static class Status {
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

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
