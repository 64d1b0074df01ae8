package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditCategoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditCategoryFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditCategoryFragment.EditCategoryFragmentSubcomponent.class)
public abstract class BindEditCategoryFragment {

    private BindEditCategoryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditCategoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditCategoryFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditCategoryFragmentSubcomponent extends AndroidInjector<EditCategoryFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditCategoryFragment> {
        }
    }
}
