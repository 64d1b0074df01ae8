package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.dailymatches.DailyProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link DailyProfileFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindDailyProfileFragment.DailyProfileFragmentSubcomponent.class)
public abstract class BindDailyProfileFragment {

    private BindDailyProfileFragment() {}

    @Binds
    @IntoMap
    @ClassKey(DailyProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DailyProfileFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface DailyProfileFragmentSubcomponent extends AndroidInjector<DailyProfileFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DailyProfileFragment> {
        }
    }
}
