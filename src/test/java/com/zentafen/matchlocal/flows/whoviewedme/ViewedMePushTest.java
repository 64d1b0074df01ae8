/*
 * Checks how LandingActivity handles a tapped "viewed me" push. A subscriber is sent to
 * ViewedMeActivity, while a member without a subscription is sent to SubscriptionActivity.
 * screenOpenedByPush caches the current user with the given subscriber flag, builds
 * LandingActivity with notification_type set to viewedme, and polls the activities it starts until
 * one other than LandingActivity appears.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A "viewed me" push tapped opens who viewed me for a subscriber; anyone else is offered the
 * subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewedMePushTest {
    private BackendServer server;
    private Accounts.Account ana;
    /**
     * Kept as a field so tearDown can destroy it. Every test here sets it through
     * screenOpenedByPush.
     */
    private ActivityController<LandingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.close();
    }

    private String screenOpenedByPush(boolean subscriber) throws Exception {
        // The cached user is written before the landing screen is built, so the subscriber flag is
        // in place when the push is handled.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId
                + "\",\"isSubscriber\":" + subscriber + "}", CurrentUser.class));
        Intent push = LandingActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("notification_type", "viewedme");
        controller = Robolectric.buildActivity(LandingActivity.class, push).setup();
        // A one-element array lets the lambda store the intent it found for use after the wait.
        Intent[] opened = new Intent[1];
        // Each poll takes the next started activity and skips intents for LandingActivity itself,
        // waiting for the screen the push leads to.
        TestBackend.await(() -> (opened[0] = shadowOf(controller.get()).getNextStartedActivity()) != null
                && !opened[0].getComponent().getClassName().equals(LandingActivity.class.getName()));
        return opened[0].getComponent().getClassName();
    }

    @Test
    public void subscriberIsTakenToWhoViewedMe() throws Exception {
        assertEquals(ViewedMeActivity.class.getName(), screenOpenedByPush(true));
    }

    @Test
    public void nonSubscriberIsOfferedTheSubscription() throws Exception {
        assertEquals(SubscriptionActivity.class.getName(), screenOpenedByPush(false));
    }
}
