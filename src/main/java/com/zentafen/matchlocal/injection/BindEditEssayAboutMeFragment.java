package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EssayEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EssayEditFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditEssayAboutMeFragment.EditEssayAboutMeFragmentSubcomponent.class)
public abstract class BindEditEssayAboutMeFragment {

    private BindEditEssayAboutMeFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EssayEditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditEssayAboutMeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditEssayAboutMeFragmentSubcomponent extends AndroidInjector<EssayEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EssayEditFragment> {
        }
    }
}
