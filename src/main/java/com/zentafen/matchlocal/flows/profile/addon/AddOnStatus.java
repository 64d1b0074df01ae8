package com.zentafen.matchlocal.flows.profile.addon;

/**
 * The phone add-on's connection state between the member and another member, under the values
 * the server and the stored profile use; and whether a member has the add-on at all.
 */
public enum AddOnStatus {
    CONNECTED("Connected"),
    NOTCONNECTED("NotConnected"),
    REQUESTSENT("RequestSent"),
    RESPONSEPENDING("ResponsePending"),
    NOCONNECTION("NoConnection");

    private final String value;

    AddOnStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether a member has the add-on: "DoesntHaveFeature" until it is bought. */
    public enum AddOnFeature {
        DOESNOTHAVEFEATURE("DoesntHaveFeature"),
        NOTCONNECTED("NotConnected"),
        CONNECTED("Connected");

        private final String value;

        AddOnFeature(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The feature state named by a value (any case); a member without one has no add-on. */
        public static AddOnFeature fromValue(String value) {
            for (AddOnFeature feature : values()) {
                if (feature.value.equalsIgnoreCase(value)) {
                    return feature;
                }
            }
            return DOESNOTHAVEFEATURE;
        }
    }
}
