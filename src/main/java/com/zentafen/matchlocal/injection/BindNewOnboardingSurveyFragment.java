package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.NewOnboardingSurveyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link NewOnboardingSurveyFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindNewOnboardingSurveyFragment.NewOnboardingSurveyFragmentSubcomponent.class)
public abstract class BindNewOnboardingSurveyFragment {

    private BindNewOnboardingSurveyFragment() {}

    @Binds
    @IntoMap
    @ClassKey(NewOnboardingSurveyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewOnboardingSurveyFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface NewOnboardingSurveyFragmentSubcomponent extends AndroidInjector<NewOnboardingSurveyFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NewOnboardingSurveyFragment> {
        }
    }
}
