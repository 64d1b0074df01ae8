package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditMultipleChoiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditMultipleChoiceFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditMultipleChoiceFragment.EditMultipleChoiceFragmentSubcomponent.class)
public abstract class BindEditMultipleChoiceFragment {

    private BindEditMultipleChoiceFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditMultipleChoiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditMultipleChoiceFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditMultipleChoiceFragmentSubcomponent extends AndroidInjector<EditMultipleChoiceFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditMultipleChoiceFragment> {
        }
    }
}
