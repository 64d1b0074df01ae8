package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.experiment.v2.FeaturesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link FeaturesActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindFeaturesActivity.FeaturesActivitySubcomponent.class)
public abstract class BindFeaturesActivity {

    private BindFeaturesActivity() {}

    @Binds
    @IntoMap
    @ClassKey(FeaturesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeaturesActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface FeaturesActivitySubcomponent extends AndroidInjector<FeaturesActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeaturesActivity> {
        }
    }
}
