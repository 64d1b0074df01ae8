package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.BasicSeekEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link BasicSeekEditFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindBasicSeekEditFragment.BasicSeekEditFragmentSubcomponent.class)
public abstract class BindBasicSeekEditFragment {

    private BindBasicSeekEditFragment() {}

    @Binds
    @IntoMap
    @ClassKey(BasicSeekEditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BasicSeekEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BasicSeekEditFragmentSubcomponent extends AndroidInjector<BasicSeekEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BasicSeekEditFragment> {
        }
    }
}
