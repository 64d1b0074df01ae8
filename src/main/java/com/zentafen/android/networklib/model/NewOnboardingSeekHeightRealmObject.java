package com.zentafen.android.networklib.model;

import io.realm.RealmObject;
import io.realm.com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class NewOnboardingSeekHeightRealmObject extends RealmObject implements com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxyInterface{

    private int mMaxHeightCm;
    private int mMinHeightCm;

    public NewOnboardingSeekHeightRealmObject(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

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

    @Override
    public int realmGet$mMaxHeightCm() {
        return mMaxHeightCm;
    }

    @Override
    public int realmGet$mMinHeightCm() {
        return mMinHeightCm;
    }

    @Override
    public void realmSet$mMaxHeightCm(int mMaxHeightCm) {
        this.mMaxHeightCm = mMaxHeightCm;
    }

    @Override
    public void realmSet$mMinHeightCm(int mMinHeightCm) {
        this.mMinHeightCm = mMinHeightCm;
    }
}
