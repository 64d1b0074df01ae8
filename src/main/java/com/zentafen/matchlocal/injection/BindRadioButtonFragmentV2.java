package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.newonboarding.profilecapture.RadioButtonFragmentV2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link RadioButtonFragmentV2}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindRadioButtonFragmentV2.RadioButtonFragmentV2Subcomponent.class)
public abstract class BindRadioButtonFragmentV2 {

    private BindRadioButtonFragmentV2() {}

    @Binds
    @IntoMap
    @ClassKey(RadioButtonFragmentV2.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RadioButtonFragmentV2Subcomponent.Builder builder);

    @Subcomponent
    public interface RadioButtonFragmentV2Subcomponent extends AndroidInjector<RadioButtonFragmentV2> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RadioButtonFragmentV2> {
        }
    }
}
