package com.zentafen.matchlocal.injection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.flows.matchvideo.EditFormFragment;
import com.zentafen.matchlocal.flows.matchvideo.EditFormFragment_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity_MembersInjector;
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel;
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the Match video hub (issue 15 job 2) for DaggerAppComponent: the hub takes the
 * support-fragment dispatcher, its page the shared ViewModelFactory.
 */
final class MatchVideoInjectors {

    private MatchVideoInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<DispatchingAndroidInjector<Fragment>> fragments) {
        Provider<AndroidInjector.Factory<?>> hub = () -> (AndroidInjector.Factory<MatchVideoContentHubActivity>) instance -> target ->
                MatchVideoContentHubActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(target, fragments.get());
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MatchVideoContentHubActivity.class, hub);
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors(Provider<ViewModelFactory> factory) {
        Provider<AndroidInjector.Factory<?>> page = () -> (AndroidInjector.Factory<EditFormFragment>) instance -> target ->
                EditFormFragment_MembersInjector.injectViewModelFactory(target, factory.get());
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(EditFormFragment.class, page);
    }

    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels() {
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(MatchVideoViewModel.class, (Provider) MatchVideoViewModel_Factory.create())
                .build();
    }
}
