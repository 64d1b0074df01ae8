package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link CaptureRegionQuestionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindCaptureRegionQuestionFragment.CaptureRegionQuestionFragmentSubcomponent.class)
public abstract class BindCaptureRegionQuestionFragment {

    private BindCaptureRegionQuestionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CaptureRegionQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CaptureRegionQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface CaptureRegionQuestionFragmentSubcomponent extends AndroidInjector<CaptureRegionQuestionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CaptureRegionQuestionFragment> {
        }
    }
}
