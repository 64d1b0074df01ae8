package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link MessagesActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindMessagesActivity.MessagesActivitySubcomponent.class)
public abstract class BindMessagesActivity {

    private BindMessagesActivity() {}

    @Binds
    @IntoMap
    @ClassKey(MessagesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MessagesActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MessagesActivitySubcomponent extends AndroidInjector<MessagesActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessagesActivity> {
        }
    }
}
