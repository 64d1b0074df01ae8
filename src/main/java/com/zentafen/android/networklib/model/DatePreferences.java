package com.zentafen.android.networklib.model;

import java.io.Serializable;

/**
 * What the member looks for in a date, as far as the smart inbox filter and the profile's "looking
 * for" rows read it: the age range, and the member's own gender.
 */
public class DatePreferences implements Serializable {
    private SeekingPreferences seekingPreferences;
    private String gender;

    /** "Male" or "Female". */
    public String getGender() {
        return gender;
    }

    private Membership membership;

    public Membership getMembership() {
        return membership;
    }

    /** The member's account; its status code says what the account may use. */
    public static class Membership implements Serializable {
        private Status status;

        public Status getStatus() {
            return status;
        }
    }

    public static class Status implements Serializable {
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

    public SeekingPreferences getSeekingPreferences() {
        return seekingPreferences;
    }

    public static class SeekingPreferences implements Serializable {
        private AgeRange ageRange;

        public AgeRange getAgeRange() {
            return ageRange;
        }
    }

    public static class AgeRange implements Serializable {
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
