package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.SeekGenderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SeekGenderFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSeekGenderFragment.SeekGenderFragmentSubcomponent.class)
public abstract class BindSeekGenderFragment {

    private BindSeekGenderFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SeekGenderFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SeekGenderFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SeekGenderFragmentSubcomponent extends AndroidInjector<SeekGenderFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SeekGenderFragment> {
        }
    }
}
