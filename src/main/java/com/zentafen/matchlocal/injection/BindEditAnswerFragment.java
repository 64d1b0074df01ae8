package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.SelfEditMultipleChoiceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link SelfEditMultipleChoiceFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditAnswerFragment.EditAnswerFragmentSubcomponent.class)
public abstract class BindEditAnswerFragment {

    private BindEditAnswerFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SelfEditMultipleChoiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditAnswerFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EditAnswerFragmentSubcomponent extends AndroidInjector<SelfEditMultipleChoiceFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SelfEditMultipleChoiceFragment> {
        }
    }
}
