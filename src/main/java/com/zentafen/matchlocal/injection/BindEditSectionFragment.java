package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditSectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSectionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSectionFragment.EditSectionFragmentSubcomponent.class)
public abstract class BindEditSectionFragment {

    private BindEditSectionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditSectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSectionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditSectionFragmentSubcomponent extends AndroidInjector<EditSectionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSectionFragment> {
        }
    }
}
