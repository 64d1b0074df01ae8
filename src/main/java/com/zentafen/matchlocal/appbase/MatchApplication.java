package com.zentafen.matchlocal.appbase;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. It keeps the one running instance so that code without a
 * context of its own (caches, events, helpers) reaches the application's resources and settings.
 */
public class MatchApplication extends com.zentafen.android.matchmobile.MatchApplication {

    private static MatchApplication instance;

    public static MatchApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
