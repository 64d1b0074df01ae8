package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditSingleChoiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSingleChoiceFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSingleChoiceFragment.EditSingleChoiceFragmentSubcomponent.class)
public abstract class BindEditSingleChoiceFragment {

    private BindEditSingleChoiceFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditSingleChoiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSingleChoiceFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditSingleChoiceFragmentSubcomponent extends AndroidInjector<EditSingleChoiceFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSingleChoiceFragment> {
        }
    }
}
