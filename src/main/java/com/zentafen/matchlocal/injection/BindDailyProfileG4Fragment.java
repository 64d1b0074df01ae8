package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.dailymatches.DailyProfileG4Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link DailyProfileG4Fragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindDailyProfileG4Fragment.DailyProfileG4FragmentSubcomponent.class)
public abstract class BindDailyProfileG4Fragment {

    private BindDailyProfileG4Fragment() {}

    @Binds
    @IntoMap
    @ClassKey(DailyProfileG4Fragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DailyProfileG4FragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface DailyProfileG4FragmentSubcomponent extends AndroidInjector<DailyProfileG4Fragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DailyProfileG4Fragment> {
        }
    }
}
