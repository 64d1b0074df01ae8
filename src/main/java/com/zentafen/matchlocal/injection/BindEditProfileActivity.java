package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.EditProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EditProfileActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindEditProfileActivity.EditProfileActivitySubcomponent.class)
public abstract class BindEditProfileActivity {

    private BindEditProfileActivity() {}

    @Binds
    @IntoMap
    @ClassKey(EditProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditProfileActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {
        }
    }
}
