package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.landing.LazyLoadLikesFragment;
import com.zentafen.matchlocal.flows.landing.LazyLoadLikesFragment_MembersInjector;
import com.zentafen.matchlocal.flows.nudge.PostLikeNudgeFragment;
import com.zentafen.matchlocal.flows.nudge.PostLikeNudgeFragment_MembersInjector;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the likes pages for DaggerAppComponent: the post-like nudge gets the shared
 * EntitlementsProvider (it asks whether super likes are received); the Likes tab's entry gets the
 * ExperimentManager (it asks whether the mutual inbox is on).
 */
final class LikesInjectors {

    private LikesInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<EntitlementsProvider> entitlements) {
        Provider<AndroidInjector.Factory<?>> nudgeInjector =
                () -> (AndroidInjector.Factory<Object>) instance -> target ->
                        PostLikeNudgeFragment_MembersInjector.injectFeatureToggle((PostLikeNudgeFragment) target, entitlements.get());
        Provider<AndroidInjector.Factory<?>> likesTabInjector =
                () -> (AndroidInjector.Factory<Object>) instance -> target ->
                        LazyLoadLikesFragment_MembersInjector.injectExperiments((LazyLoadLikesFragment) target,
                                ExperimentManager.getInstance(((LazyLoadLikesFragment) target).requireContext()));
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(PostLikeNudgeFragment.class, nudgeInjector,
                LazyLoadLikesFragment.class, likesTabInjector);
    }
}
