package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.coaching.messages.CoachingMessagesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link CoachingMessagesActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindCoachingMessagesActivity.CoachingMessagesActivitySubcomponent.class)
public abstract class BindCoachingMessagesActivity {

    private BindCoachingMessagesActivity() {}

    @Binds
    @IntoMap
    @ClassKey(CoachingMessagesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CoachingMessagesActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CoachingMessagesActivitySubcomponent extends AndroidInjector<CoachingMessagesActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CoachingMessagesActivity> {
        }
    }
}
