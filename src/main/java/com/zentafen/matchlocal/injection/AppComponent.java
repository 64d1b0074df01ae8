package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * The application's object graph, built once by {@link MatchApplication} through
 * {@link DaggerAppComponent#builder()}. It fills the application's members, which then hand out
 * the dispatching injectors for the activities and fragments.
 */
public interface AppComponent {

    void inject(MatchApplication application);

    interface Builder {

        Builder application(MatchApplication application);

        AppComponent build();
    }
}
