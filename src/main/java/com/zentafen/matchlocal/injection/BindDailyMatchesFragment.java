package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link DailyMatchesFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindDailyMatchesFragment.DailyMatchesFragmentSubcomponent.class)
public abstract class BindDailyMatchesFragment {

    private BindDailyMatchesFragment() {}

    @Binds
    @IntoMap
    @ClassKey(DailyMatchesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DailyMatchesFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface DailyMatchesFragmentSubcomponent extends AndroidInjector<DailyMatchesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DailyMatchesFragment> {
        }
    }
}
