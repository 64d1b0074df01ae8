package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditFirstNameFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditFirstNameFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditFirstNameFragment.EditFirstNameFragmentSubcomponent.class)
public abstract class BindEditFirstNameFragment {

    private BindEditFirstNameFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditFirstNameFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditFirstNameFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditFirstNameFragmentSubcomponent extends AndroidInjector<EditFirstNameFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditFirstNameFragment> {
        }
    }
}
