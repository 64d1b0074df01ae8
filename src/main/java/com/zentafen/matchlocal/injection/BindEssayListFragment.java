package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.essay.EssayListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EssayListFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEssayListFragment.EssayListFragmentSubcomponent.class)
public abstract class BindEssayListFragment {

    private BindEssayListFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EssayListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EssayListFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EssayListFragmentSubcomponent extends AndroidInjector<EssayListFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EssayListFragment> {
        }
    }
}
