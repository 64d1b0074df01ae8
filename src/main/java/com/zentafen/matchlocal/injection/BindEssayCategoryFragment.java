package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.essay.EssayCategoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EssayCategoryFragment}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEssayCategoryFragment.EssayCategoryFragmentSubcomponent.class)
public abstract class BindEssayCategoryFragment {

    private BindEssayCategoryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(EssayCategoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EssayCategoryFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface EssayCategoryFragmentSubcomponent extends AndroidInjector<EssayCategoryFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EssayCategoryFragment> {
        }
    }
}
