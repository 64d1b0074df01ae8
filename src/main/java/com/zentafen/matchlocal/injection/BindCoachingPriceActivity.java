package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.coaching.price.CoachingPriceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link CoachingPriceActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindCoachingPriceActivity.CoachingPriceActivitySubcomponent.class)
public abstract class BindCoachingPriceActivity {

    private BindCoachingPriceActivity() {}

    @Binds
    @IntoMap
    @ClassKey(CoachingPriceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CoachingPriceActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CoachingPriceActivitySubcomponent extends AndroidInjector<CoachingPriceActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CoachingPriceActivity> {
        }
    }
}
