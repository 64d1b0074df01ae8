package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newdiscover.tutorial.TutorialFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link TutorialFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindTutorialFragment.TutorialFragmentSubcomponent.class)
public abstract class BindTutorialFragment {

    private BindTutorialFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TutorialFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TutorialFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface TutorialFragmentSubcomponent extends AndroidInjector<TutorialFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TutorialFragment> {
        }
    }
}
