/*
 * Builds the photo strip fragment from two photos passed as arguments, hosts it in a test activity
 * and lays its list out so the tiles exist. It then checks the tile count and the placeholder
 * drawable on the unapproved tile. Last, it checks that tapping that tile posts the photo's URL on
 * the default EventBus, to which this test object subscribes only around the tap.
 */
package com.zentafen.matchlocal.flows.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.appbase.MatchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The strip of a profile's photos: one tile a photo, a tap hands the photo's URL on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStripFragmentTest {
    /**
     * Declared here so Robolectric can build an activity of the app's base activity type to host
     * the fragment.
     */
    public static class Host extends MatchActivity {
    }

    private final List<String> tapped = new ArrayList<>();

    /**
     * Collects each posted text in arrival order, so the end of the test can compare the whole
     * list at once.
     */
    @Subscribe
    public void onTapped(TextHolder holder) {
        tapped.add(holder.getText());
    }

    @Test
    public void showsEachPhotoAndATapHandsItsUrlOn() {
        // Picasso takes its context from this provider, so the provider is set up before the
        // fragment binds any tile.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Gson().fromJson("{\"PhotoUrl\":\"/p/1.jpg\",\"IsApproved\":true}", Photo.class));
        // The second photo is unapproved, and it is the tile checked below.
        photos.add(new Gson().fromJson("{\"PhotoUrl\":\"/p/2.jpg\",\"IsApproved\":false}", Photo.class));
        Bundle args = new Bundle();
        args.putSerializable("PHOTOS", photos);
        PhotoStripFragment strip = new PhotoStripFragment();
        strip.setArguments(args);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strip).commitNow();
        RecyclerView list = strip.getView().findViewById(R.id.filmStripRecyclerView);
        // Measuring and laying out the list makes it create and bind view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        assertEquals(2, list.getAdapter().getItemCount());

        ImageView unapproved = (ImageView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.drawable.ic_avatar, shadowOf(unapproved.getDrawable()).getCreatedFromResId());
        // Registered only around the tap and removed in finally, so the default bus keeps no stale
        // subscriber for later tests.
        EventBus.getDefault().register(this);
        try {
            unapproved.performClick();
            // Runs anything the tap posted to the main looper before the check.
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The unapproved photo shows the placeholder avatar, yet its tap still hands on its own
        // URL.
        assertEquals(List.of("/p/2.jpg"), tapped);
    }
}
