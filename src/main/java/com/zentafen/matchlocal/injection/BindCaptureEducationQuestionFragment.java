package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link CaptureEducationQuestionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindCaptureEducationQuestionFragment.CaptureEducationQuestionFragmentSubcomponent.class)
public abstract class BindCaptureEducationQuestionFragment {

    private BindCaptureEducationQuestionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CaptureEducationQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CaptureEducationQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface CaptureEducationQuestionFragmentSubcomponent extends AndroidInjector<CaptureEducationQuestionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CaptureEducationQuestionFragment> {
        }
    }
}
