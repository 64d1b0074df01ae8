/*
 * Holds string resource ids for a title and a description, an icon resource id and a plain string
 * value; the two texts are looked up through a Context only when asked for, so they come from the
 * resources current at that call.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;

public class ResourceLabel {

    private static final String TAG = "ResourceLabel";

    private int titleResId;
    private int descriptionResId;
    private int iconResId;
    String value;


    public ResourceLabel(final int titleResId, final int descriptionResId, final int iconResId, final String value) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.iconResId = iconResId;
        this.value = value;
    }

    public String getTitle(final Context context) {
        return context.getString(titleResId);
    }

    public String getDescription(final Context context) {
        return context.getString(descriptionResId);
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getValue() {
        return value;
    }
}
