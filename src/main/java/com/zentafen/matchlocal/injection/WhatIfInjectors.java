package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfActivity;
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfActivity_MembersInjector;
import com.zentafen.matchlocal.util.SuperLikeHelper;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the "what if" singles screen for DaggerAppComponent: it gets the app's
 * shared preferences (the super-like balance it reads and writes) and a super-like helper.
 */
final class WhatIfInjectors {

    private WhatIfInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors(Provider<Preferences> preferences) {
        Provider<AndroidInjector.Factory<?>> whatIf = () -> (AndroidInjector.Factory<WhatIfActivity>) instance -> target -> {
            WhatIfActivity_MembersInjector.injectSharedPreferenceHelper(target, preferences.get());
            WhatIfActivity_MembersInjector.injectSuperLikesHelper(target, new SuperLikeHelper(preferences.get()));
        };
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(WhatIfActivity.class, whatIf);
    }
}
