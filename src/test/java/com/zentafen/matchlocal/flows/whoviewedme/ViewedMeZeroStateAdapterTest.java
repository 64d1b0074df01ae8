/*
 * Checks that the zero-viewers adapter binds one spotlight profile into a row and that tapping the
 * row starts the profile screen. Each case runs against a freshly started test backend with a
 * member signed in, and the server is closed afterwards. The case hosts the adapter in a
 * RecyclerView on a bare activity and lays it out at a fixed size so the first row gets bound. It
 * then reads the row's text views and the intent the click started.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The spotlight profiles shown while nobody viewed the member: age and place, and a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class ViewedMeZeroStateAdapterTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsAgeAndPlaceAndATapOpensTheProfile() throws Exception {
        // Robolectric starts no manifest providers, so PicassoProvider, which gives Picasso its
        // context, is set up by hand before any row binds.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from JSON as the network would deliver it: Age 31 should read "31 years old", and
        // E42 is the id the tap must pass on.
        SpotlightProfile profile = new Gson().fromJson("{\"UserId\":42,\"EncryptedUserId\":\"E42\",\"Age\":31,\"Location\":\"Austin\"}", SpotlightProfile.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ViewedMeZeroStateAdapter(activity, Collections.singletonList(profile)));
        // The fixed size, with the measure and layout calls below, makes the list bind its rows at
        // once, so position 0 has a view holder.
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("31 years old", ((TextView) row.itemView.findViewById(R.id.ageSummary)).getText().toString());
        assertEquals("Austin", ((TextView) row.itemView.findViewById(R.id.locationSummary)).getText().toString());

        // Robolectric records the intent instead of launching it; getNextStartedActivity takes it
        // off that record.
        row.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E42", started.getStringExtra("ENCRYPTED_PROFILE_ID"));
    }
}
