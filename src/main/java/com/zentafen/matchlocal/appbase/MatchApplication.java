package com.zentafen.matchlocal.appbase;

import android.app.Application;
import android.content.Context;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.handlers.SessionHandler;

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
        // issue 4: the API client, for the server that the server setting names, and the request layer
        ApiClient.create(this, "debug", SharedPrefsManager.getInstance(this).getInstallId(), "");
        EventPoster.register();
        SessionHandler.register(this);
    }
}
