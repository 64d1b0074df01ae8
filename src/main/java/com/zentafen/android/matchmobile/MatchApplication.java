package com.zentafen.android.matchmobile;

import android.app.Application;

/**
 * The old app's Application: it holds the profile question database the edit and subscription
 * screens share. The program's Application (com.zentafen.matchlocal.appbase.MatchApplication)
 * extends it, so the old screens' casts of getApplication() hold.
 */
public class MatchApplication extends Application {

    private Database mProfileDatabase;

    public synchronized Database getProfileDatabase() {
        if (mProfileDatabase == null) {
            mProfileDatabase = new Database(this);
        }
        return mProfileDatabase;
    }
}
