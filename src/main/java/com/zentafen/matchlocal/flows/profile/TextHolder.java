/*
 * Wraps one string, set at construction and only read afterwards through its getter.
 */
package com.zentafen.matchlocal.flows.profile;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
