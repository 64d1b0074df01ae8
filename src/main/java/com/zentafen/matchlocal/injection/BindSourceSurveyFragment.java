package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SourceSurveyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SourceSurveyFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSourceSurveyFragment.SourceSurveyFragmentSubcomponent.class)
public abstract class BindSourceSurveyFragment {

    private BindSourceSurveyFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SourceSurveyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SourceSurveyFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SourceSurveyFragmentSubcomponent extends AndroidInjector<SourceSurveyFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SourceSurveyFragment> {
        }
    }
}
