package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.HometownEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link HometownEditFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindHometownEditFragment.HometownEditFragmentSubcomponent.class)
public abstract class BindHometownEditFragment {

    private BindHometownEditFragment() {}

    @Binds
    @IntoMap
    @ClassKey(HometownEditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HometownEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HometownEditFragmentSubcomponent extends AndroidInjector<HometownEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HometownEditFragment> {
        }
    }
}
