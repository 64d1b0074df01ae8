/*
 * Maps the likers' profile stack activity to an injector that fills two members from the
 * Preferences provider: the Preferences object itself and a new SuperLikeHelper built around one.
 */
package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile.LikesYouStackActivity;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile.LikesYouStackActivity_MembersInjector;
import com.zentafen.matchlocal.util.SuperLikeHelper;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the likers' profile stack for DaggerAppComponent: the stack screen gets the shared
 * Preferences (its super-like counters) and a super-like helper.
 */
final class LikesStackInjectors {

    private LikesStackInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<Preferences> preferences) {
        Provider<AndroidInjector.Factory<?>> stackInjector =
                () -> (AndroidInjector.Factory<Object>) instance -> target -> {
                    LikesYouStackActivity_MembersInjector.injectSharedPreferenceHelper((LikesYouStackActivity) target, preferences.get());
                    // Calls preferences.get() a second time and builds a fresh helper on every
                    // injection; whether the helper and the field above share one Preferences
                    // instance depends on how the provider is scoped.
                    LikesYouStackActivity_MembersInjector.injectSuperLikesHelper((LikesYouStackActivity) target, new SuperLikeHelper(preferences.get()));
                };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(LikesYouStackActivity.class, stackInjector);
    }
}
