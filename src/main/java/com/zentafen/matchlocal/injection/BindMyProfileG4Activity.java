package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.myprofile.MyProfileG4Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link MyProfileG4Activity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindMyProfileG4Activity.MyProfileG4ActivitySubcomponent.class)
public abstract class BindMyProfileG4Activity {

    private BindMyProfileG4Activity() {}

    @Binds
    @IntoMap
    @ClassKey(MyProfileG4Activity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MyProfileG4ActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MyProfileG4ActivitySubcomponent extends AndroidInjector<MyProfileG4Activity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyProfileG4Activity> {
        }
    }
}
