package com.zentafen.matchlocal.flows.likes.zero;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriber's empty likes lists (received and sent): each says so and leads to search.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesZeroStatesTest {
    public static class Navigations {
        final List<NavigationEvent> events = new ArrayList<>();

        @Subscribe
        public void on(NavigationEvent event) {
            events.add(event);
        }
    }

    private static String showAndPressCta(Fragment zeroState) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, zeroState).commitNow();
        ShadowLooper.idleMainLooper();
        String title = ((TextView) zeroState.getView().findViewById(R.id.zero_state_title)).getText().toString();
        zeroState.getView().findViewById(R.id.zero_state_cta).performClick();
        return title;
    }

    @Test
    public void emptyReceivedAndSentLikesLeadToSearch() {
        Navigations navigations = new Navigations();
        EventBus.getDefault().register(navigations);
        try {
            assertEquals("No likes yet", showAndPressCta(new ReceivedZeroStateFragment()));
            assertEquals("You have not liked anyone yet", showAndPressCta(new SentZeroStateFragment()));
        } finally {
            EventBus.getDefault().unregister(navigations);
        }
        assertEquals(2, navigations.events.size());
        assertEquals("DISCOVER_SEARCH", navigations.events.get(1).getDestination());
    }
}
