package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link NearbyActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindNearbyActivity.NearbyActivitySubcomponent.class)
public abstract class BindNearbyActivity {

    private BindNearbyActivity() {}

    @Binds
    @IntoMap
    @ClassKey(NearbyActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NearbyActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface NearbyActivitySubcomponent extends AndroidInjector<NearbyActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NearbyActivity> {
        }
    }
}
