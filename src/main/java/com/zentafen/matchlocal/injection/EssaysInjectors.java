/*
 * Builds a one-entry map for the dispatching injector: the interests editor's class is keyed to an
 * injector that sets the editor's view-model factory.
 */
package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.flows.edit.EditInterestsFragment;
import com.zentafen.matchlocal.flows.edit.EditInterestsFragment_MembersInjector;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the interests editor for DaggerAppComponent: it takes the shared
 * ViewModelFactory.
 */
final class EssaysInjectors {

    private EssaysInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<ViewModelFactory> factory) {
        // The created injector ignores the instance passed to create and fetches the factory anew
        // on each inject call.
        Provider<AndroidInjector.Factory<?>> interests = () -> (AndroidInjector.Factory<EditInterestsFragment>) instance -> target ->
                EditInterestsFragment_MembersInjector.injectViewModelFactory(target, factory.get());
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(EditInterestsFragment.class, interests);
    }
}
