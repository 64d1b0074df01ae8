package com.zentafen.matchlocal.injection;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.features.FeatureToggles;
import com.zentafen.matchlocal.flows.boost.viewmodel.TopSpotViewModel;
import com.zentafen.matchlocal.flows.boost.viewmodel.TopSpotViewModel_Factory;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseActivity;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the paid screens for DaggerAppComponent: the Top Spot rate card takes the
 * shared ViewModelFactory and the feature toggles; its view model is made by its generated factory.
 */
final class PaidInjectors {

    private PaidInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<ViewModelFactory> factory) {
        Provider<AndroidInjector.Factory<?>> topSpotPurchase = () -> (AndroidInjector.Factory<TopSpotPurchaseActivity>) instance -> target -> {
            TopSpotPurchaseActivity_MembersInjector.injectViewModelFactory(target, factory.get());
            TopSpotPurchaseActivity_MembersInjector.injectFeatureToggles(target, new FeatureToggles());
        };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(TopSpotPurchaseActivity.class, topSpotPurchase);
    }

    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels() {
        // DaggerAppComponent's map builder takes only another MapProviderFactory in putAll.
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(TopSpotViewModel.class, (Provider) TopSpotViewModel_Factory.create())
                .build();
    }
}
