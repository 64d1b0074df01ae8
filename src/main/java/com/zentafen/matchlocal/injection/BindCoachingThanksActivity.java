package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.coaching.thanks.CoachingThanksActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link CoachingThanksActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindCoachingThanksActivity.CoachingThanksActivitySubcomponent.class)
public abstract class BindCoachingThanksActivity {

    private BindCoachingThanksActivity() {}

    @Binds
    @IntoMap
    @ClassKey(CoachingThanksActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CoachingThanksActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CoachingThanksActivitySubcomponent extends AndroidInjector<CoachingThanksActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CoachingThanksActivity> {
        }
    }
}
