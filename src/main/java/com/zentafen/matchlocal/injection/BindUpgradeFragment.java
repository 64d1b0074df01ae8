package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.upgrade.UpgradeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link UpgradeFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindUpgradeFragment.UpgradeFragmentSubcomponent.class)
public abstract class BindUpgradeFragment {

    private BindUpgradeFragment() {}

    @Binds
    @IntoMap
    @ClassKey(UpgradeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface UpgradeFragmentSubcomponent extends AndroidInjector<UpgradeFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpgradeFragment> {
        }
    }
}
