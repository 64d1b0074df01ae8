package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditSeekingProfileActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditSeekingProfileActivity.EditSeekingProfileActivitySubcomponent.class)
public abstract class BindEditSeekingProfileActivity {

    private BindEditSeekingProfileActivity() {}

    @Binds
    @IntoMap
    @ClassKey(EditSeekingProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditSeekingProfileActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditSeekingProfileActivitySubcomponent extends AndroidInjector<EditSeekingProfileActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditSeekingProfileActivity> {
        }
    }
}
