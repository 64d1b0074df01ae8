/*
 * Supplies the dashboard fragment's injector and the Me view model's factory to the app component.
 * The injector sets four members in one call: fresh UserInfo and FeatureAvailability objects, the
 * view-model factory from the provider, and an ExperimentManager looked up from the fragment's
 * context.
 */
package com.zentafen.matchlocal.injection;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.android.networklib.util.FeatureAvailability;
import com.zentafen.matchlocal.config.app.UserInfo;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.me.MeViewModel;
import com.zentafen.matchlocal.flows.me.MeViewModel_Factory;
import com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment;
import com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the Me tab for DaggerAppComponent: the dashboard takes the shared
 * ViewModelFactory, the member's info, feature availability and the experiments.
 */
final class MeInjectors {

    private MeInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<ViewModelFactory> factory) {
        Provider<AndroidInjector.Factory<?>> dashboard = () -> (AndroidInjector.Factory<MyProfileDashboardFragment>) instance -> target -> {
            MyProfileDashboardFragment_MembersInjector.injectUserInfo(target, new UserInfo());
            MyProfileDashboardFragment_MembersInjector.injectAvailability(target, new FeatureAvailability());
            MyProfileDashboardFragment_MembersInjector.injectViewModelFactory(target, factory.get());
            // Reads the context at injection time; Fragment.getContext() returns null while the
            // fragment is not attached, and that null is then what getInstance receives.
            MyProfileDashboardFragment_MembersInjector.injectExperimentManager(target, ExperimentManager.getInstance(target.getContext()));
        };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MyProfileDashboardFragment.class, dashboard);
    }

    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels() {
        // Sized for the single MeViewModel entry; its generated factory is cast raw to fit the
        // ViewModel provider type.
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(MeViewModel.class, (Provider) MeViewModel_Factory.create())
                .build();
    }
}
