package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditWorkFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditWorkFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditWorkFragment.EditWorkFragmentSubcomponent.class)
public abstract class BindEditWorkFragment {

    private BindEditWorkFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditWorkFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditWorkFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditWorkFragmentSubcomponent extends AndroidInjector<EditWorkFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditWorkFragment> {
        }
    }
}
