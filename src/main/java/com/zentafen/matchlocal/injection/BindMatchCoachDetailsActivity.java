package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.coaching.bio.MatchCoachDetailsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link MatchCoachDetailsActivity}: a subcomponent that fills the activity's
 * {@code @Inject} members, keyed by the activity class in the dispatching injector's map.
 */
@Module(subcomponents = BindMatchCoachDetailsActivity.MatchCoachDetailsActivitySubcomponent.class)
public abstract class BindMatchCoachDetailsActivity {

    private BindMatchCoachDetailsActivity() {}

    @Binds
    @IntoMap
    @ClassKey(MatchCoachDetailsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MatchCoachDetailsActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MatchCoachDetailsActivitySubcomponent extends AndroidInjector<MatchCoachDetailsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MatchCoachDetailsActivity> {
        }
    }
}
