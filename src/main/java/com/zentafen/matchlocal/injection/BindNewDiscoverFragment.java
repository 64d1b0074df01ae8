package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newdiscover.NewDiscoverFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link NewDiscoverFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindNewDiscoverFragment.NewDiscoverFragmentSubcomponent.class)
public abstract class BindNewDiscoverFragment {

    private BindNewDiscoverFragment() {}

    @Binds
    @IntoMap
    @ClassKey(NewDiscoverFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewDiscoverFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface NewDiscoverFragmentSubcomponent extends AndroidInjector<NewDiscoverFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewDiscoverFragment> {
        }
    }
}
