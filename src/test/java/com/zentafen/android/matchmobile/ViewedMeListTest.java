/*
 * Checks the "viewed me" list for a subscriber and for a non-subscriber. viewedBy creates a second
 * member and has that member fetch the first one's profile, and the tests rely on that fetch
 * recording a view on the server. openViewedMe then signs in as the viewed member with the given
 * subscription flag and opens DisplayActivity with the screen-type, gender and seeking extras. It
 * waits until the list has at least one row before returning it.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewedMeListTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    /**
     * Returns only once the adapter exists and holds a row, so callers can read row 0 without
     * waiting again.
     */
    private ListView openViewedMe(int me, boolean subscribed) {
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        // The subscription flag decides which of the two row forms the tests below expect.
        genetics.setBasicSub(subscribed);
        Intent viewedMe = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("com.zentafen.screen.type", 7).putExtra("com.zentafen.gender", 1)
                .putExtra("com.zentafen.seeking", 4);
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, viewedMe).setup().get();
        ListView list = activity.findViewById(R.id.listDisplay);
        OldAppServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Returns the new viewer's id once the profile request has answered.
     */
    private int viewedBy(String viewer, int me) {
        int id = rule.member(viewer, "pw1234", "Female", "Male", 28);
        // A one-element array lets the anonymous Handler set a flag that the polling lambda can
        // read; a local boolean could not be assigned from inside it.
        final boolean[] done = {false};
        NetworkConnection.getProfile(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Any message ends the wait, whether the request succeeded or not.
                done[0] = true;
            }
        }, rule.server.openSession(id), me, false);
        OldAppServerRule.waitFor(() -> done[0]);
        return id;
    }

    @Test
    public void subscribersSeeWhoViewedThem() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        viewedBy("annie_tx", me);

        ListView list = openViewedMe(me, true);
        View row = list.getAdapter().getView(0, null, list);
        // A subscriber's row names the viewer.
        assertEquals("annie_tx", ((TextView) row.findViewById(R.id.textRowOne)).getText().toString());
    }

    @Test
    public void othersSeeOnlyWhenTheyWereViewed() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        viewedBy("annie_tx", me);

        ListView list = openViewedMe(me, false);
        String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textNews)).getText().toString();
        // A non-subscriber's row only says a view happened; the row text is passed as the failure
        // message so a mismatch shows what was shown.
        assertTrue(row, row.startsWith("Someone viewed you on "));
    }
}
