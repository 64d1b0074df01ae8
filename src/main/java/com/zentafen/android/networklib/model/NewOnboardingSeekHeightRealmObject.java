/*
 * Stores a minimum and a maximum height in centimetres as a Realm object. The public getters read
 * through the realmGet$ accessors and the two-argument constructor writes through the realmSet$
 * ones. A Realm proxy subclass that overrides those accessors therefore reads and writes the
 * database, while a plain instance just uses its own fields.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class NewOnboardingSeekHeightRealmObject extends RealmObject{

    private int mMaxHeightCm;
    private int mMinHeightCm;

    public NewOnboardingSeekHeightRealmObject(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Arguments come min first, then max, and nothing checks that min is at most max, so a swapped
     * pair is stored as given.
     */
    public NewOnboardingSeekHeightRealmObject(int min, int max) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mMinHeightCm(min);
        realmSet$mMaxHeightCm(max);
    }

    public int getMaxheightCm() {
        return realmGet$mMaxHeightCm();
    }

    public int getMinHeightCm() {
        return realmGet$mMinHeightCm();
    }

    public int realmGet$mMaxHeightCm() {
        return mMaxHeightCm;
    }

    public int realmGet$mMinHeightCm() {
        return mMinHeightCm;
    }

    public void realmSet$mMaxHeightCm(int mMaxHeightCm) {
        this.mMaxHeightCm = mMaxHeightCm;
    }

    public void realmSet$mMinHeightCm(int mMinHeightCm) {
        this.mMinHeightCm = mMinHeightCm;
    }
}
