/*
 * Builds the class-to-injector map for the inbox tabs: the provider yields a factory, and the
 * factory yields an injector that sets the tab's experiment manager.
 */
package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.messaging.list.RegTabbedFragment;
import com.zentafen.matchlocal.flows.messaging.list.RegTabbedFragment_MembersInjector;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the inbox tabs for DaggerAppComponent: the non-subscriber tabs take the
 * experiments.
 */
final class MessagingInjectors {

    private MessagingInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors() {
        // The factory ignores the instance it is given. The injector looks up the experiments from
        // the tab's own context each time it runs.
        Provider<AndroidInjector.Factory<?>> regTabs = () -> (AndroidInjector.Factory<RegTabbedFragment>) instance -> target ->
                RegTabbedFragment_MembersInjector.injectAbTestManager(target, ExperimentManager.getInstance(target.getContext()));
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(RegTabbedFragment.class, regTabs);
    }
}
