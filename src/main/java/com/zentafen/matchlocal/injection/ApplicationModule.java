/*
 * Supplies the application-level objects to the Dagger graph. None of these methods carries a
 * scope, so Dagger calls the method again for each injection of its type. ApplicationState,
 * ApplicationSettings, TrackingUtils, ThreadLoadState and ConfigProvider are therefore new objects
 * every time. Whether Preferences is shared depends on what Preferences.getInstance returns.
 */
package com.zentafen.matchlocal.injection;

import android.content.Context;

import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.analytics.TrackingUtils;
import com.zentafen.matchlocal.appbase.ApplicationSettings;
import com.zentafen.matchlocal.appbase.ApplicationState;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.config.ConfigProvider;
import com.zentafen.matchlocal.flows.coaching.CoachingManager;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;

import dagger.Module;
import dagger.Provides;

/**
 * The application-wide objects: the context, settings and state, preferences, tracking, coaching,
 * the member's thread state and the client configuration.
 */
@Module
public class ApplicationModule {

    /**
     * Any Context request receives the MatchApplication from the graph, so injected holders keep
     * the application and not an activity.
     */
    @Provides
    Context provideContext(MatchApplication application) {
        return application;
    }

    @Provides
    ApplicationState provideApplicationState() {
        return new ApplicationState();
    }

    @Provides
    ApplicationSettings provideApplicationSettings() {
        return new ApplicationSettings();
    }

    @Provides
    Preferences providePreferences(Context context) {
        return Preferences.getInstance(context);
    }

    @Provides
    TrackingUtils provideTrackingUtils() {
        return new TrackingUtils();
    }

    /**
     * Dagger first builds the arguments through the methods above, so each request creates a new
     * TrackingUtils and calls CoachingManager.init again.
     */
    @Provides
    CoachingManager provideCoachingManager(Preferences preferences, TrackingUtils trackingUtils) {
        return CoachingManager.init(preferences, trackingUtils);
    }

    @Provides
    ThreadLoadState provideThreadLoadState() {
        return new ThreadLoadState();
    }

    @Provides
    ConfigProvider provideConfigProvider() {
        return new ConfigProvider();
    }
}
