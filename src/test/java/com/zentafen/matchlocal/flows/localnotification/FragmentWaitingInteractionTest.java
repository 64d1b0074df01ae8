package com.zentafen.matchlocal.flows.localnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.NotificationTypeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The "people are waiting" teaser of the notifications tab: it counts the waiting members when its
 * page is shown and leads to the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentWaitingInteractionTest {
    /** A screen of the app that hosts the tab's page. */
    public static class Host extends MatchActivity {
    }

    @Test
    public void waitingMembersAreCountedAndLeadToTheSubscription() throws Exception {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"u1\",\"gender\":\"Female\"}", CurrentUser.class));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentWaitingInteraction waiting = FragmentWaitingInteraction.newInstance(3, "likes");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, waiting).commitNow();
        TextView message = waiting.getView().findViewById(R.id.waiting_notification);
        assertEquals("3 people are waiting to connect with you", message.getText().toString());

        EventBus.getDefault().post(new NotificationTypeEvent("likes"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        TextView number = waiting.getView().findViewById(R.id.waiting_notification_number);
        assertEquals("3", number.getText().toString());

        // ButterKnife's click guard is static; a click in an earlier test may have left it closed.
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        waiting.getView().findViewById(R.id.btnSubscribe).performClick();
        assertEquals("com.zentafen.matchlocal.flows.subscription.SubscriptionActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
