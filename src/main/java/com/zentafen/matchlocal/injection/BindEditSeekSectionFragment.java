package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.seek.EditSeekSectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSeekSectionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSeekSectionFragment.EditSeekSectionFragmentSubcomponent.class)
public abstract class BindEditSeekSectionFragment {

    private BindEditSeekSectionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditSeekSectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSeekSectionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditSeekSectionFragmentSubcomponent extends AndroidInjector<EditSeekSectionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSeekSectionFragment> {
        }
    }
}
