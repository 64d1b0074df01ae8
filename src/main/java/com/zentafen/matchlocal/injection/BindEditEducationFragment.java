package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditEducationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditEducationFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditEducationFragment.EditEducationFragmentSubcomponent.class)
public abstract class BindEditEducationFragment {

    private BindEditEducationFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditEducationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditEducationFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditEducationFragmentSubcomponent extends AndroidInjector<EditEducationFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditEducationFragment> {
        }
    }
}
