package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.QuestionAnswerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link QuestionAnswerActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindQuestionAnswerActivity.QuestionAnswerActivitySubcomponent.class)
public abstract class BindQuestionAnswerActivity {

    private BindQuestionAnswerActivity() {}

    @Binds
    @IntoMap
    @ClassKey(QuestionAnswerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuestionAnswerActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface QuestionAnswerActivitySubcomponent extends AndroidInjector<QuestionAnswerActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<QuestionAnswerActivity> {
        }
    }
}
