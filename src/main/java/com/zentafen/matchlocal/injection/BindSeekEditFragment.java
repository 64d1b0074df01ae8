package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.SeekEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SeekEditFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSeekEditFragment.SeekEditFragmentSubcomponent.class)
public abstract class BindSeekEditFragment {

    private BindSeekEditFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SeekEditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SeekEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SeekEditFragmentSubcomponent extends AndroidInjector<SeekEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SeekEditFragment> {
        }
    }
}
