package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link ProfileG4Activity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindProfileG4Activity.ProfileG4ActivitySubcomponent.class)
public abstract class BindProfileG4Activity {

    private BindProfileG4Activity() {}

    @Binds
    @IntoMap
    @ClassKey(ProfileG4Activity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProfileG4ActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileG4ActivitySubcomponent extends AndroidInjector<ProfileG4Activity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileG4Activity> {
        }
    }
}
