package com.zentafen.android.networklib.profile;

/**
 * One row of a member's bucket list on their profile: a category and the member's chosen goals in
 * it.
 */
public class BucketListItem {
    private final String title;
    private final CharSequence text;

    public BucketListItem(String title, CharSequence text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }
}
