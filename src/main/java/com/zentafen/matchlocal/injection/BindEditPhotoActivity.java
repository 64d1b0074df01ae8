package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditPhotoActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditPhotoActivity.EditPhotoActivitySubcomponent.class)
public abstract class BindEditPhotoActivity {

    private BindEditPhotoActivity() {}

    @Binds
    @IntoMap
    @ClassKey(EditPhotoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditPhotoActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditPhotoActivitySubcomponent extends AndroidInjector<EditPhotoActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditPhotoActivity> {
        }
    }
}
