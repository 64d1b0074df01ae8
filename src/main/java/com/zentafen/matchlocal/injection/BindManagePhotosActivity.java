package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link ManagePhotosActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindManagePhotosActivity.ManagePhotosActivitySubcomponent.class)
public abstract class BindManagePhotosActivity {

    private BindManagePhotosActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ManagePhotosActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ManagePhotosActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ManagePhotosActivitySubcomponent extends AndroidInjector<ManagePhotosActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ManagePhotosActivity> {
        }
    }
}
