/*
 * Builds the class-to-injector map for the who-viewed-me list and the missed-connection feed. Each
 * factory is typed for Object and casts its target, so a target of another class makes the
 * injector throw ClassCastException. The experiment manager comes from the context provider at
 * each injection, while the bus provider, gender helper and user settings are new objects each
 * time.
 */
package com.zentafen.matchlocal.injection;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.appbase.EventBusProvider;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment_MembersInjector;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeFragment;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeFragment_MembersInjector;
import com.zentafen.matchlocal.user.state.GenderHelper;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the who-viewed-me list for DaggerAppComponent: the event bus, the shared
 * ViewModelFactory (its LandingViewModel), the experiments and the member's genders; and of the
 * missed-connection feed: the member's own settings and the experiments.
 */
final class ViewedMeInjectors {

    private ViewedMeInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<Context> context,
            Provider<ViewModelFactory> factory) {
        // The provider builds a new factory on each get(). That factory ignores its instance
        // argument, and the injector it returns handles whatever target it is given.
        Provider<AndroidInjector.Factory<?>> injector =
                () -> (AndroidInjector.Factory<Object>) instance -> target -> {
                    ViewedMeFragment fragment = (ViewedMeFragment) target;
                    ViewedMeFragment_MembersInjector.injectBusProvider(fragment, new EventBusProvider());
                    // The view-model factory is taken from its provider per injection rather than
                    // captured when the map is built.
                    ViewedMeFragment_MembersInjector.injectViewModelFactory(fragment, factory.get());
                    ViewedMeFragment_MembersInjector.injectFeatureToggles(fragment, ExperimentManager.getInstance(context.get()));
                    ViewedMeFragment_MembersInjector.injectGenderHelper(fragment, new GenderHelper());
                };
        Provider<AndroidInjector.Factory<?>> feedInjector =
                () -> (AndroidInjector.Factory<Object>) instance -> target -> {
                    FeedListFragment fragment = (FeedListFragment) target;
                    FeedListFragment_MembersInjector.injectSettings(fragment, new UserSettings());
                    // The feed's data-source field receives the experiment manager for the same
                    // context.
                    FeedListFragment_MembersInjector.injectDataSource(fragment, ExperimentManager.getInstance(context.get()));
                };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(ViewedMeFragment.class, injector,
                FeedListFragment.class, feedInjector);
    }
}
