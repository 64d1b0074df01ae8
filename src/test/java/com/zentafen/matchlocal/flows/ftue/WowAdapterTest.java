/*
 * Checks the first-time grid adapter against six profiles parsed from JSON, giving each position
 * its own holder that is created and then bound in order. Selection is read in two places: on the
 * profile model and on the card view. The first test relies on binding alone marking positions 0
 * to 4 as chosen and leaving position 5 unchosen, and on a click switching both the model and the
 * card. The second test binds one holder twice, so a rebind must follow the profile's flag rather
 * than reset it.
 */
package com.zentafen.matchlocal.flows.ftue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchProfile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-time "wow" grid: the first five profiles come chosen, a tap chooses or drops one. */
@RunWith(RobolectricTestRunner.class)
public class WowAdapterTest {
    @Test
    public void theFirstFiveComeChosenAndATapChoosesAnother() {
        // The Picasso provider is set up before the adapter is used, because the profiles carry
        // photo URLs that the cards are bound with.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MatchProfile> profiles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            profiles.add(new Gson().fromJson("{\"UserId\":\"" + i + "\",\"PhotoUrl\":\"/p" + i + ".jpg\"}", MatchProfile.class));
        }
        WowAdapter adapter = new WowAdapter(profiles);
        // Holders are kept by position so the later checks can reach the view bound to each index,
        // such as holders[5] for the sixth profile, which starts unchosen.
        RecyclerView.ViewHolder[] holders = new RecyclerView.ViewHolder[6];
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < 6; i++) {
            holders[i] = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder((WowAdapter.WowAdapterViewHolder) holders[i], i);
        }
        // Position 4 is the last of the five chosen at bind time, and its card must show the check
        // overlay.
        assertTrue(profiles.get(4).isSelected());
        assertEquals(View.VISIBLE, holders[4].itemView.findViewById(R.id.checkOverlay).getVisibility());
        assertFalse(profiles.get(5).isSelected());

        // Position 5 is the first one past the five chosen by default, so a click here must turn
        // it from unchosen to chosen.
        holders[5].itemView.performClick();
        assertTrue(profiles.get(5).isSelected());
        assertTrue(((CheckableCardView) holders[5].itemView).isChecked());
    }

    @Test
    public void aDroppedProfileStaysDroppedWhenItsCardIsShownAgain() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MatchProfile> profiles = new ArrayList<>();
        profiles.add(new Gson().fromJson("{\"UserId\":\"0\",\"PhotoUrl\":\"/p0.jpg\"}", MatchProfile.class));
        WowAdapter adapter = new WowAdapter(profiles);
        WowAdapter.WowAdapterViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);

        // The only profile is index 0 and so starts chosen. One click drops it, and the rebind on
        // the next line must keep both the model flag and the card unchecked.
        holder.itemView.performClick();
        adapter.bindViewHolder(holder, 0);
        assertFalse(profiles.get(0).isSelected());
        assertFalse(((CheckableCardView) holder.itemView).isChecked());
    }
}
