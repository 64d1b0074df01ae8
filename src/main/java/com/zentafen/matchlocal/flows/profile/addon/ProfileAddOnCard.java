/*
 * Holds the context, profile and icon that every profile add-on card shares, and leaves the title,
 * detail text, expandability and click handling to subclasses. The gender flag is computed once in
 * the constructor from the profile, and subclasses read all shared state through the getters and
 * getString.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;

import com.zentafen.android.networklib.model.Profile;

// base class for the add-on cards shown on a profile
public abstract class ProfileAddOnCard {
    private final Profile profile;
    private final boolean male;
    private final Context context;
    /**
     * Package-private and not final, unlike the other fields.
     */
    int iconResId;

    public ProfileAddOnCard(Context context, int iconResId, Profile profile) {
        this.context = context;
        this.profile = profile;
        this.iconResId = iconResId;
        // The comparison ignores case, so "male" or "MALE" also count as male and any other value
        // gives false; a null gender throws here.
        male = this.profile.getGender().equalsIgnoreCase("Male");
    }

    public Context getContext() {
        return context;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isMale() {
        return male;
    }

    protected String getString(int resId) {
        return context.getResources().getString(resId);
    }

    protected abstract boolean canExpand();

    protected abstract CharSequence getTitle();

    protected abstract CharSequence getDetailText();

    public int getIconResId() {
        return iconResId;
    }

    protected abstract void onMiniCardClicked();

    protected abstract void onExpandedCardClicked();

    /**
     * Defaults to true; a subclass overrides it to turn clicks off.
     */
    protected boolean isClickable() {
        return true;
    }
}
