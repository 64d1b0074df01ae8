package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link NewOnboardingActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindNewOnboardingActivity.NewOnboardingActivitySubcomponent.class)
public abstract class BindNewOnboardingActivity {

    private BindNewOnboardingActivity() {}

    @Binds
    @IntoMap
    @ClassKey(NewOnboardingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewOnboardingActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface NewOnboardingActivitySubcomponent extends AndroidInjector<NewOnboardingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewOnboardingActivity> {
        }
    }
}
