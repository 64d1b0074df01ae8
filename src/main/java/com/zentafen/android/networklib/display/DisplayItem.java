package com.zentafen.android.networklib.display;

import com.zentafen.android.networklib.profile.ProfileRow;

import java.util.ArrayList;

/**
 * One row ProfileFormatter builds for a profile screen: the display id (which also picks the row's
 * icon), the text, whether it matches the viewer, and further texts (more schools, more tags).
 */
public class DisplayItem extends ProfileRow {

    private final ArrayList<String> extras;

    public DisplayItem(int key, CharSequence value, boolean highlighted) {
        this(key, value, highlighted, new ArrayList<>());
    }

    public DisplayItem(int key, CharSequence value, boolean highlighted, ArrayList<String> extras) {
        super(key, value, highlighted);
        this.extras = extras;
    }

    public int getKey() {
        return getIconKey();
    }

    public CharSequence getValue() {
        return getText();
    }

    public ArrayList<String> getExtras() {
        return extras;
    }
}
