package com.zentafen.android.networklib.profile;

/**
 * One line of a profile list: the key of its icon and its text; a highlighted row is drawn with
 * a filled icon.
 */
public class ProfileRow {
    private final int iconKey;
    private final CharSequence text;
    private final boolean highlighted;

    public ProfileRow(int iconKey, CharSequence text, boolean highlighted) {
        this.iconKey = iconKey;
        this.text = text;
        this.highlighted = highlighted;
    }

    public int getIconKey() {
        return iconKey;
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
