/*
 * Builds two maps for the app component. The first is a class-keyed map with eight entries, the
 * registration activity and its seven step fragments, and all eight share one injector. The second
 * is a view-model map of six generated factories. The shared injector sorts each target by its
 * runtime type through inject, which sets the view-model factory fetched from the provider at
 * injection time.
 */
package com.zentafen.matchlocal.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.flows.lara.LaraRegistrationActivity;
import com.zentafen.matchlocal.flows.lara.LaraRegistrationActivity_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara1GenderSelfFragment;
import com.zentafen.matchlocal.flows.lara.Lara1GenderSelfFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara2GenderSeekFragment;
import com.zentafen.matchlocal.flows.lara.Lara2GenderSeekFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara3BirthdayFragment;
import com.zentafen.matchlocal.flows.lara.Lara3BirthdayFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara4ZipFragment;
import com.zentafen.matchlocal.flows.lara.Lara4ZipFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara5NameFragment;
import com.zentafen.matchlocal.flows.lara.Lara5NameFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara6EmailFragment;
import com.zentafen.matchlocal.flows.lara.Lara6EmailFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.Lara7PasswordFragment;
import com.zentafen.matchlocal.flows.lara.Lara7PasswordFragment_MembersInjector;
import com.zentafen.matchlocal.flows.lara.viewmodel.CtaViewModel_Factory;
import com.zentafen.matchlocal.flows.lara.viewmodel.CtaViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.EmailViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.EmailViewModel_Factory;
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara4ViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara4ViewModel_Factory;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraPasswordViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraPasswordViewModel_Factory;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraRegistrationViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraRegistrationViewModel_Factory;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraViewModel;
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the seven-step registration for DaggerAppComponent: the host activity and its steps
 * take only the shared ViewModelFactory, through one injector, and their view models are made by
 * their generated factories.
 */
final class LaraInjectors {

    /**
     * Static holder only; the private constructor keeps it from being instantiated.
     */
    private LaraInjectors() {
    }

    /**
     * Every key maps to the same provider, so adding a step means adding both a key here and a
     * branch in inject; a key without a branch gets an injector that sets nothing. ImmutableMap's
     * builder throws on a repeated key when build is called.
     */
    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<ViewModelFactory> factory) {
        // Typed as a factory of Object so that one lambda can serve both the activity class and
        // the fragment classes; the argument given to create is ignored.
        Provider<AndroidInjector.Factory<?>> injector =
                () -> (AndroidInjector.Factory<Object>) instance -> target -> inject(target, factory.get());
        // For example, Lara4ZipFragment's class looks up this provider, its injector calls inject,
        // and the Lara4ZipFragment branch sets the factory.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
                .put(LaraRegistrationActivity.class, injector)
                .put(Lara1GenderSelfFragment.class, injector)
                .put(Lara2GenderSeekFragment.class, injector)
                .put(Lara3BirthdayFragment.class, injector)
                .put(Lara4ZipFragment.class, injector)
                .put(Lara5NameFragment.class, injector)
                .put(Lara6EmailFragment.class, injector)
                .put(Lara7PasswordFragment.class, injector)
                .build();
    }

    /**
     * Six entries, matching the size given to the builder; each raw cast lets a generated factory
     * stand in as a provider of the base ViewModel type.
     */
    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels() {
        // DaggerAppComponent's map builder takes only another MapProviderFactory in putAll.
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
                .put(LaraRegistrationViewModel.class, (Provider) LaraRegistrationViewModel_Factory.create())
                .put(LaraViewModel.class, (Provider) LaraViewModel_Factory.create())
                .put(Lara4ViewModel.class, (Provider) Lara4ViewModel_Factory.create())
                .put(CtaViewModel.class, (Provider) CtaViewModel_Factory.create())
                .put(EmailViewModel.class, (Provider) EmailViewModel_Factory.create())
                .put(LaraPasswordViewModel.class, (Provider) LaraPasswordViewModel_Factory.create())
                .build();
    }

    /**
     * Dispatches on runtime type with instanceof; a target that matches no branch is left
     * untouched and raises no error.
     */
    private static void inject(Object target, ViewModelProvider.Factory factory) {
        // The activity test stands apart from the fragment chain below; the two checks are
        // independent, so an activity target also passes through the chain.
        if (target instanceof LaraRegistrationActivity) {
            LaraRegistrationActivity_MembersInjector.injectViewModelFactory((LaraRegistrationActivity) target, factory);
        }
        // The fragments are tested in step order and the chain stops at the first match, so at
        // most one fragment injector runs per call.
        if (target instanceof Lara1GenderSelfFragment) {
            Lara1GenderSelfFragment_MembersInjector.injectViewModelFactory((Lara1GenderSelfFragment) target, factory);
        } else if (target instanceof Lara2GenderSeekFragment) {
            Lara2GenderSeekFragment_MembersInjector.injectViewModelFactory((Lara2GenderSeekFragment) target, factory);
        } else if (target instanceof Lara3BirthdayFragment) {
            Lara3BirthdayFragment_MembersInjector.injectViewModelFactory((Lara3BirthdayFragment) target, factory);
        } else if (target instanceof Lara4ZipFragment) {
            Lara4ZipFragment_MembersInjector.injectViewModelFactory((Lara4ZipFragment) target, factory);
        } else if (target instanceof Lara5NameFragment) {
            Lara5NameFragment_MembersInjector.injectViewModelFactory((Lara5NameFragment) target, factory);
        } else if (target instanceof Lara6EmailFragment) {
            Lara6EmailFragment_MembersInjector.injectViewModelFactory((Lara6EmailFragment) target, factory);
        } else if (target instanceof Lara7PasswordFragment) {
            Lara7PasswordFragment_MembersInjector.injectViewModelFactory((Lara7PasswordFragment) target, factory);
        }
    }
}
