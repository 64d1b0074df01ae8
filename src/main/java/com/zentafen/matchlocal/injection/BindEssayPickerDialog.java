package com.zentafen.matchlocal.injection;

import com.zentafen.matchlocal.flows.edit.essay.EssayPickerDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the injector of {@link EssayPickerDialog}: a subcomponent that fills the fragment's
 * {@code @Inject} members, keyed by the fragment class in the dispatching injector's map.
 */
@Module(subcomponents = BindEssayPickerDialog.EssayPickerDialogSubcomponent.class)
public abstract class BindEssayPickerDialog {

    private BindEssayPickerDialog() {}

    @Binds
    @IntoMap
    @ClassKey(EssayPickerDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EssayPickerDialogSubcomponent.Builder builder);

    @Subcomponent
    public interface EssayPickerDialogSubcomponent extends AndroidInjector<EssayPickerDialog> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EssayPickerDialog> {
        }
    }
}
