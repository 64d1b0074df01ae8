/*
 * Builds the class-to-injector map for the manage-account screen. Each injection sets the
 * experiment manager, looked up with the activity as its context, and a new delete-account
 * visibility setting.
 */
package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.accountsettings.DeleteAccountVisibilitySetting;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.settings.ManageAccountActivity;
import com.zentafen.matchlocal.flows.settings.ManageAccountActivity_MembersInjector;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the settings screens for DaggerAppComponent: manage account takes the
 * experiments and the delete-account visibility setting.
 */
final class SettingsInjectors {

    private SettingsInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors() {
        // The factory ignores its instance argument, and the injector it returns works on
        // whichever ManageAccountActivity it is handed.
        Provider<AndroidInjector.Factory<?>> manageAccount = () -> (AndroidInjector.Factory<ManageAccountActivity>) instance -> target -> {
            ManageAccountActivity_MembersInjector.injectFeatureToggle(target, ExperimentManager.getInstance(target));
            // Each opened screen gets its own setting object rather than a shared one.
            ManageAccountActivity_MembersInjector.injectDeleteAccountVisibilitySetting(target, new DeleteAccountVisibilitySetting());
        };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(ManageAccountActivity.class, manageAccount);
    }
}
