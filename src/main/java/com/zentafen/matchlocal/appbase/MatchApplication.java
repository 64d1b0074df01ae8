package com.zentafen.matchlocal.appbase;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.flows.messaging.data.ConversationsHandler;
import com.zentafen.matchlocal.flows.messaging.data.MessageThreadHandler;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingRequests;
import com.zentafen.matchlocal.handlers.SessionHandler;
import com.zentafen.matchlocal.flows.localnotification.InteractionsRequests;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.flows.coaching.CoachingManager;
import com.zentafen.matchlocal.flows.settings.SettingsRequests;
import com.zentafen.matchlocal.injection.AppComponent;
import com.zentafen.matchlocal.injection.DaggerAppComponent;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;
import com.zentafen.matchlocal.pushnotifications.NotificationChannelSetup;
import com.zentafen.matchlocal.pushnotifications.PushRequests;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application named in the manifest. It keeps the one running instance so that code without a
 * context of its own (caches, events, helpers) reaches the application's resources and settings.
 */
public class MatchApplication extends com.zentafen.android.matchmobile.MatchApplication
        implements HasAndroidInjector {

    private static MatchApplication instance;

    // Filled by the application component: the dispatching injectors of the activities,
    // platform fragments and support fragments, and the application-wide objects.
    @Inject
    DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;
    @Inject
    DispatchingAndroidInjector<android.app.Fragment> fragmentDispatchingAndroidInjector;
    @Inject
    DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector;
    @Inject
    ApplicationState applicationState;
    @Inject
    ApplicationSettings applicationSettings;
    @Inject
    EntitlementsProvider entitlementsProvider;
    @Inject
    CoachingManager coachingManager;
    @Inject
    ThreadLoadState threadLoadState;

    private AppComponent appComponent;

    public EntitlementsProvider getEntitlementsProvider() {
        return entitlementsProvider;
    }

    public static MatchApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the API client, for the server that the server setting names, and the request layer
        ApiClient.create(this, "debug", SharedPrefsManager.getInstance(this).getInstallId(), "");
        EventPoster.register();
        SessionHandler.register(this);
        // the settings screens' server calls
        SettingsRequests.register();
        // the rush hour alarm follows the stored A/B answer
        com.zentafen.matchlocal.flows.rushhour.RushHourScheduler.register(this);
        // the message thread sync (fetch a thread, post a message)
        MessageThreadHandler.register();
        // the conversation list sync (inbox pages, read marks, deletes)
        ConversationsHandler.register();
        // receipts, subscription status and reply-for-free
        SubscriptionManager.init(this);
        // the notification channels that push and local notifications post to
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.createChannels(this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        }
        // a push token goes to the server
        PushRequests.register();
        // likes, profile views and the notifications tab's server calls
        InteractionsRequests.register();
        // the profile-capture wizard's server calls
        OnboardingRequests.register();
        // the Me tab's server calls
        com.zentafen.matchlocal.flows.me.MeRequests.register();
        // the member's essays (stored, replaced)
        com.zentafen.matchlocal.flows.edit.essay.EssayRequests.register();
        // the Discover tab's search (results by the stored filters, hiding a member)
        com.zentafen.matchlocal.flows.search.SearchRequests.register();
        // the coaching plan's task days
        com.zentafen.matchlocal.flows.coaching.CoachingRequests.register();
        // the phone add-on's contacts, invites, voicemail and phone status
        com.zentafen.matchlocal.flows.matchtalk.MatchTalkRequests.register();
        // the mixer's cards (one-push search), likes and passes
        com.zentafen.matchlocal.flows.mixer.MixerRequests.register();
        appComponent = DaggerAppComponent.builder().application(this).build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The injector that AndroidInjection and AndroidSupportInjection ask: an activity is injected
     * by the activity dispatcher, a support fragment (whose activity injects none) by the
     * support-fragment dispatcher, a platform fragment by its own.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AndroidInjector<Object> androidInjector() {
        return target -> {
            if (target instanceof Activity) {
                activityDispatchingAndroidInjector.inject((Activity) target);
            } else if (target instanceof android.app.Fragment) {
                fragmentDispatchingAndroidInjector.inject((android.app.Fragment) target);
            } else {
                ((AndroidInjector) supportFragmentInjector).inject(target);
            }
        };
    }
}
