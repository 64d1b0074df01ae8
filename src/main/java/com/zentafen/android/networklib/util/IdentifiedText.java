/*
 * Pairs an integer id with a CharSequence. The fields are package-private, so code in this package
 * can change them.
 */
package com.zentafen.android.networklib.util;

public class IdentifiedText {
    int id;
    CharSequence text;
    public IdentifiedText(int id, CharSequence text) {
        this.id = id;
        this.text = text;
    }
    public int getId() {
        return id;
    }
    public CharSequence getText() {
        return text;
    }
}
