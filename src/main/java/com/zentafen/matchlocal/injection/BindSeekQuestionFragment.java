package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.seek.SeekQuestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SeekQuestionFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindSeekQuestionFragment.SeekQuestionFragmentSubcomponent.class)
public abstract class BindSeekQuestionFragment {

    private BindSeekQuestionFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SeekQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SeekQuestionFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SeekQuestionFragmentSubcomponent extends AndroidInjector<SeekQuestionFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SeekQuestionFragment> {
        }
    }
}
