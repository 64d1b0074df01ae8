package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.ZipcodeNearQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link ZipcodeNearQuestionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindZipcodeNearQuestionFragment.ZipcodeNearQuestionFragmentSubcomponent.class)
public abstract class BindZipcodeNearQuestionFragment {

    private BindZipcodeNearQuestionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ZipcodeNearQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ZipcodeNearQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ZipcodeNearQuestionFragmentSubcomponent extends AndroidInjector<ZipcodeNearQuestionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ZipcodeNearQuestionFragment> {
        }
    }
}
