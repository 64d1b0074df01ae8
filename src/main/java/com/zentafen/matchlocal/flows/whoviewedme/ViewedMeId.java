/*
 * Holds one String value, set once in the constructor and never changed afterwards.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

public class ViewedMeId {

    private final String value;

    public ViewedMeId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
