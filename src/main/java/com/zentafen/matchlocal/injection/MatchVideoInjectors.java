/*
 * Builds the video hub's maps for the app component: one for its three activities, one for its
 * form fragment, and a one-entry view-model map. Each injector reads its dependencies from the
 * given providers when it injects, not when the map is built. Nothing is fetched until a target is
 * injected.
 */
package com.zentafen.matchlocal.injection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.analytics.TrackingUtils;
import com.zentafen.matchlocal.flows.matchvideo.EditFormFragment;
import com.zentafen.matchlocal.flows.matchvideo.EditFormFragment_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoHomeActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoHomeActivity_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoSurveyActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoSurveyActivity_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel;
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the Match video hub for DaggerAppComponent: the hub takes the
 * support-fragment dispatcher, its page and a video's page the shared ViewModelFactory, the
 * after-video survey that and the shared TrackingUtils.
 */
final class MatchVideoInjectors {

    private MatchVideoInjectors() {
    }

    /**
     * Guava's ImmutableMap.of throws on a duplicated key, so each activity class can appear only
     * once.
     */
    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<DispatchingAndroidInjector<Fragment>> fragments,
            Provider<ViewModelFactory> factory, Provider<TrackingUtils> tracking) {
        // The hub takes only the fragment dispatcher, fetched on each injection, and no view-model
        // factory.
        Provider<AndroidInjector.Factory<?>> hub = () -> (AndroidInjector.Factory<MatchVideoContentHubActivity>) instance -> target ->
                MatchVideoContentHubActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(target, fragments.get());
        Provider<AndroidInjector.Factory<?>> home = () -> (AndroidInjector.Factory<MatchVideoHomeActivity>) instance -> target ->
                MatchVideoHomeActivity_MembersInjector.injectViewModelFactory(target, factory.get());
        // The survey needs two members; the block sets the view-model factory first and then the
        // tracking helper, each from its own provider.
        Provider<AndroidInjector.Factory<?>> survey = () -> (AndroidInjector.Factory<MatchVideoSurveyActivity>) instance -> target -> {
            MatchVideoSurveyActivity_MembersInjector.injectViewModelFactory(target, factory.get());
            MatchVideoSurveyActivity_MembersInjector.injectTrackingUtils(target, tracking.get());
        };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MatchVideoContentHubActivity.class, hub,
                MatchVideoHomeActivity.class, home, MatchVideoSurveyActivity.class, survey);
    }

    /**
     * Holds fragment keys only and stays separate from the activity map; EditFormFragment's
     * injector sets the same shared view-model factory that the activities get.
     */
    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors(Provider<ViewModelFactory> factory) {
        Provider<AndroidInjector.Factory<?>> page = () -> (AndroidInjector.Factory<EditFormFragment>) instance -> target ->
                EditFormFragment_MembersInjector.injectViewModelFactory(target, factory.get());
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(EditFormFragment.class, page);
    }

    /**
     * There is one generated factory, so the builder is sized for one entry; the raw cast lets it
     * stand in as a provider of ViewModel.
     */
    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels() {
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(MatchVideoViewModel.class, (Provider) MatchVideoViewModel_Factory.create())
                .build();
    }
}
