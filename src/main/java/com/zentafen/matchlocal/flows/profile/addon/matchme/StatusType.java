/*
 * Lists the Match Me states, each paired with the string it is parsed from and written back as.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchme;

public enum StatusType {

    ELIGIBLE("Eligible"),
    NOTELIGIBLE("NotEligible"),
    MATCHED("Matched"),
    RATEDYES("RatedYes"),
    RATEDNO("RatedNo");

    private final String value;

    StatusType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Scans the values in order and matches ignoring case, so "ratedyes" gives RATEDYES; unknown
     * text or null throws IllegalArgumentException.
     */
    public static StatusType fromValue(String name) {
        for (StatusType enumValue : StatusType.values()) {
            if (enumValue.getValue().equalsIgnoreCase(name)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException(String.format("There is no value with name '%s' in Enum %s",
                name, StatusType.class.getName()));
    }
}
