package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SubscriptionBenefitsFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSubscriptionBenefitsFragment.SubscriptionBenefitsFragmentSubcomponent.class)
public abstract class BindSubscriptionBenefitsFragment {

    private BindSubscriptionBenefitsFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SubscriptionBenefitsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubscriptionBenefitsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SubscriptionBenefitsFragmentSubcomponent extends AndroidInjector<SubscriptionBenefitsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubscriptionBenefitsFragment> {
        }
    }
}
