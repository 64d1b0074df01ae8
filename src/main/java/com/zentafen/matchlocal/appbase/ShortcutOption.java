/*
 * Holds one launcher shortcut's fixed parts: two string resource ids for its labels, an icon
 * resource id and the intent action string. The labels are looked up only when asked, through the
 * context passed in, so they follow that context's locale and resources.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;

/**
 * One launcher shortcut: its labels, icon and the action its intent carries.
 */
public class ShortcutOption {
    private final int shortLabelResId;
    private final int longLabelResId;
    private final int iconResId;
    private final String action;

    public ShortcutOption(int shortLabelResId, int longLabelResId, int iconResId, String action) {
        this.shortLabelResId = shortLabelResId;
        this.longLabelResId = longLabelResId;
        this.iconResId = iconResId;
        this.action = action;
    }

    public String getShortLabel(Context context) {
        return context.getString(shortLabelResId);
    }

    public String getLongLabel(Context context) {
        return context.getString(longLabelResId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getAction() {
        return action;
    }
}
