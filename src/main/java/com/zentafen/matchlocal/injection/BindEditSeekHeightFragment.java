package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.seek.EditSeekHeightFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSeekHeightFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSeekHeightFragment.EditSeekHeightFragmentSubcomponent.class)
public abstract class BindEditSeekHeightFragment {

    private BindEditSeekHeightFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EditSeekHeightFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSeekHeightFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditSeekHeightFragmentSubcomponent extends AndroidInjector<EditSeekHeightFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSeekHeightFragment> {
        }
    }
}
