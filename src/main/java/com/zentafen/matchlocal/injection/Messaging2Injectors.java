/*
 * Supplies the inbox list's injector and its view model's provider to the app component. One
 * provider serves three fragment classes, so whichever of them is created receives the same two
 * members. These are the view-model factory and a new CoachingConversationHelper built from the
 * preferences and tracking providers.
 */
package com.zentafen.matchlocal.injection;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.analytics.TrackingUtils;
import com.zentafen.matchlocal.flows.coaching.CoachingConversationHelper;
import com.zentafen.matchlocal.flows.messaging2.conversations.inbox.NonSubscriberConversationsFragment;
import com.zentafen.matchlocal.flows.messaging2.conversations.inbox.SubscriberConversationsFragment;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.ConversationsFragment;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.ConversationsFragment_MembersInjector;
import com.zentafen.matchlocal.flows.messaging2.conversations.list.ConversationsViewModel;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the new inbox (MUTUAL_INBOX) for DaggerAppComponent: its list, under both
 * names LazyLoadMessagesFragment starts it by, takes the shared ViewModelFactory and the coaching
 * row's helper; its view model the context of its database.
 */
final class Messaging2Injectors {

    private Messaging2Injectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors(Provider<ViewModelFactory> factory,
            Provider<Preferences> preferences, Provider<TrackingUtils> tracking) {
        // Typed for ConversationsFragment, so each class keyed to this provider below must be that
        // class or a subclass, or the cast on inject fails with a ClassCastException.
        Provider<AndroidInjector.Factory<?>> inbox = () -> (AndroidInjector.Factory<ConversationsFragment>) instance -> target -> {
            ConversationsFragment_MembersInjector.injectViewModelFactory(target, factory.get());
            ConversationsFragment_MembersInjector.injectCoachingConversationHelper(target,
                    new CoachingConversationHelper(preferences.get(), tracking.get()));
        };
        // Three distinct keys share one value; ImmutableMap.of would throw if two keys were equal.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(ConversationsFragment.class, inbox,
                SubscriberConversationsFragment.class, inbox, NonSubscriberConversationsFragment.class, inbox);
    }

    /**
     * Not a generated factory: each get() constructs a new ConversationsViewModel from the context
     * provider's current value.
     */
    static Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels(Provider<Context> context) {
        return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(ConversationsViewModel.class, (Provider) () -> new ConversationsViewModel(context.get()))
                .build();
    }
}
