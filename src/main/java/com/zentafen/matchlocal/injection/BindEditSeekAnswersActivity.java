package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.seek.EditSeekAnswersActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSeekAnswersActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSeekAnswersActivity.EditSeekAnswersActivitySubcomponent.class)
public abstract class BindEditSeekAnswersActivity {

    private BindEditSeekAnswersActivity() {}

    @Binds
    @IntoMap
    @ClassKey(EditSeekAnswersActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSeekAnswersActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditSeekAnswersActivitySubcomponent extends AndroidInjector<EditSeekAnswersActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSeekAnswersActivity> {
        }
    }
}
