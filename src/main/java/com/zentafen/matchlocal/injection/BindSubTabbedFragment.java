package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.messaging.list.SubTabbedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SubTabbedFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSubTabbedFragment.SubTabbedFragmentSubcomponent.class)
public abstract class BindSubTabbedFragment {

    private BindSubTabbedFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SubTabbedFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubTabbedFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SubTabbedFragmentSubcomponent extends AndroidInjector<SubTabbedFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubTabbedFragment> {
        }
    }
}
