package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.ProfileHeightFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link ProfileHeightFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindProfileHeightFragment.ProfileHeightFragmentSubcomponent.class)
public abstract class BindProfileHeightFragment {

    private BindProfileHeightFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ProfileHeightFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProfileHeightFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileHeightFragmentSubcomponent extends AndroidInjector<ProfileHeightFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileHeightFragment> {
        }
    }
}
