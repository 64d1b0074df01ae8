/*
 * Robolectric test of FeaturesActivity. ticked builds a new activity each time, idles the main
 * looper, and joins the names of rows whose checkbox is checked, each followed by a space. Before
 * any purchase no row is ticked. After StoreClient records one purchase, a newly built activity
 * ticks exactly that feature.
 */
package com.zentafen.matchlocal.flows.experiment.v2;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.store.StoreClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The features screen lists each paid feature; only a completed purchase ticks one. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesActivityTest {

    @Test
    public void onlyAPurchasedFeatureIsTicked() {
        // An empty string means none of the three rows has its checkbox checked.
        assertEquals("", ticked());

        // billing answers unpaid; the paid path is set by the test alone
        new StoreClient(RuntimeEnvironment.getApplication()).recordPurchase("coaching_phone_number");
        // The row shows the name in capitals, and the trailing space comes from append(' ') after
        // each ticked name.
        assertEquals("COACHING_PHONE_NUMBER ", ticked());
    }

    private static String ticked() {
        // A new activity is built on each call, so it reads the purchases recorded up to that
        // point.
        FeaturesActivity activity = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.featuresRecyclerView);
        // All three rows must be attached children, otherwise the loop below would skip rows that
        // were never laid out.
        assertEquals(3, list.getChildCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked()) {
                names.append(((TextView) list.getChildAt(i).findViewById(R.id.testName)).getText()).append(' ');
            }
        }
        return names.toString();
    }
}
