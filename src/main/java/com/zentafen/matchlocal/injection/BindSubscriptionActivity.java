package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SubscriptionActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindSubscriptionActivity.SubscriptionActivitySubcomponent.class)
public abstract class BindSubscriptionActivity {

    private BindSubscriptionActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SubscriptionActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubscriptionActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SubscriptionActivitySubcomponent extends AndroidInjector<SubscriptionActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubscriptionActivity> {
        }
    }
}
