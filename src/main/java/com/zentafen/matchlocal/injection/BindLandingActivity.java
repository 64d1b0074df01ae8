package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.landing.LandingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link LandingActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindLandingActivity.LandingActivitySubcomponent.class)
public abstract class BindLandingActivity {

    private BindLandingActivity() {}

    @Binds
    @IntoMap
    @ClassKey(LandingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandingActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface LandingActivitySubcomponent extends AndroidInjector<LandingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LandingActivity> {
        }
    }
}
