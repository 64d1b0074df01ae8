/*
 * Opens the one-page profile screen against a test backend server for a member with stored answers
 * and waits for the rows to load. It then reads the about-me lists and lays out the interests list
 * to read its chips in order. A second test subscribes this object to the default EventBus, opens
 * a member with one photo, clicks the first pager page and checks the posted event's URL. Each
 * test starts its own server, and tearDown closes it.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's answers on their one-page profile (ProfileFormatter's rows): height and attributes
 * in the attribute lists, interests as chips with those the viewer shares first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAttributesTest {

    /**
     * Each test sets this itself, because the two tests need different accounts; tearDown closes
     * whichever server was started.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void profileShowsTheMembersAnswersAndSharedInterestsFirst() throws Exception {
        server = TestBackend.start();
        Accounts.Account eve = server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        // Height is a profile field rather than an answer, and the test expects it first in the
        // top rows.
        server.profiles().of(fay.userId).fields.put("height", "178");
        answer(fay, 4, "[10402]");
        answer(fay, 31, "[13101]");
        answer(fay, 55, "[1004,1007]");
        answer(fay, 12, "[111]");
        // eve's answer overlaps fay's on one id, and the chip order checked below expects that
        // shared interest first.
        answer(eve, 55, "[1007]");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileG4Activity.start(caller, fay.userId);
        ProfileG4Activity activity = Robolectric.buildActivity(ProfileG4Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup top = activity.findViewById(R.id.profile_about_me_view);
        // Rows are added after the server reply, so the view is polled until it holds more than
        // one child.
        TestBackend.await(() -> top.getChildCount() > 1);

        assertEquals(List.of("5'10''", "Athletic and toned"), rows(top));
        // The extended list holds the remaining attribute, and it must be visible, not just
        // filled.
        assertEquals(List.of("Non-smoker"), rows(activity.findViewById(R.id.profile_about_me_view_extended)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_about_me_view_extended).getVisibility());

        RecyclerView interests = activity.findViewById(R.id.interests_recyclerView);
        // An exact 2000-pixel width followed by layout makes the list create a child for every
        // chip, so the loop below reads them all in order.
        interests.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        interests.layout(0, 0, 2000, 200);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < interests.getChildCount(); i++) {
            chips.add(((TextView) interests.getChildAt(i).findViewById(R.id.interests_icon)).getText().toString());
        }
        assertEquals(List.of("Reading", "Hiking", "Jazz"), chips);
        assertEquals("Her interests", ((TextView) activity.findViewById(R.id.interestsDescription)).getText().toString());
    }

    private final List<PhotoTappedEvent> tapped = new ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onPhotoTapped(PhotoTappedEvent event) {
        // Events are kept in order so the test can check both the count and the first one.
        tapped.add(event);
    }

    @Test
    public void aTappedPhotoIsPostedForTheScreenShowingTheProfile() throws Exception {
        server = TestBackend.start();
        server.accounts().create("eve@example.com", "secret12", "eve");
        Accounts.Account fay = server.accounts().create("fay@example.com", "secret12", "fay");
        server.profiles().of(fay.userId).photos.add("http://photos/fay1.jpg");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("eve@example.com", "secret12"));
        // Registered before the screen starts so the tap's event is not missed, and unregistered
        // in finally.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ProfileG4Activity.start(caller, fay.userId);
            ProfileG4Activity activity = Robolectric.buildActivity(ProfileG4Activity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            androidx.viewpager.widget.ViewPager photos = activity.findViewById(R.id.profilePhotosViewPager);
            TestBackend.await(() -> photos.getAdapter() != null && photos.getChildCount() > 0);

            // The event is checked right after the click with no looper idling, so it is expected
            // to be posted synchronously.
            photos.getChildAt(0).performClick();
            assertEquals(1, tapped.size());
            assertEquals("http://photos/fay1.jpg", tapped.get(0).getPhotoUrl());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    private void answer(Accounts.Account member, int question, String ids) {
        // Stores a JSON array of answer ids under the question number on the member's server
        // profile.
        server.profiles().of(member.userId).answers.put(question, JsonParser.parseString(ids).getAsJsonArray());
    }

    private static List<String> rows(ViewGroup list) {
        // Collects, in child order, the value text of each child that has a value view, skipping
        // children without one.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = list.getChildAt(i).findViewById(R.id.profile_row_value);
            if (value != null) {
                texts.add(value.getText().toString());
            }
        }
        return texts;
    }
}
