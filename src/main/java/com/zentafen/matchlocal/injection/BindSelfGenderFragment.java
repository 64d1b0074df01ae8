package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.SelfGenderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SelfGenderFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSelfGenderFragment.SelfGenderFragmentSubcomponent.class)
public abstract class BindSelfGenderFragment {

    private BindSelfGenderFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SelfGenderFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelfGenderFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SelfGenderFragmentSubcomponent extends AndroidInjector<SelfGenderFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SelfGenderFragment> {
        }
    }
}
