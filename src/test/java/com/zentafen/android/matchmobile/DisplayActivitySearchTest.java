/*
 * Runs DisplayActivity's search screen against the server held by OldAppServerRule. Members are
 * registered there, a session is opened and stored through Genetics, and the activity starts with
 * the screen type extra set to 5. The test then waits for the list adapter to fill and reads
 * handles from its rows. The first test checks which seeded members match and that a saved search
 * came from the profile; the second seeds a saved answer filter and checks it narrows the list.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivitySearchTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void searchListShowsTheMembersThatMatchTheProfile() {
        // Of the four other members only the 28-year-old woman seeking men is expected; the man,
        // the 45-year-old and the member with ProfileOn false are all left out.
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        rule.member("olderkate", "pw1234", "Female", "Male", 45);
        rule.member("mike_tx", "pw1234", "Male", "Female", 29);
        int hidden = rule.member("hiddenhelen", "pw1234", "Female", "Male", 27);
        // Turning ProfileOn off on the stored record is expected to hide this member from results.
        rule.server.find(hidden).fields.put("ProfileOn", "false");
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        genetics.setUserid(me);

        Intent search = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
        search.putExtra("com.zentafen.screen.type", 5);
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, search).setup().get();
        ListView list = activity.findViewById(R.id.listDisplay);
        // The list fills later than setup, so the test waits for at least one row before reading.
        OldAppServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(List.of("annie_tx"), handles(list));
        // The profile's seek answers became the saved search.
        assertEquals(25, genetics.getSearchParameters().getInt("LAge"));
        assertEquals("4", genetics.getSearchParameters().getString("Seeking"));
    }

    @Test
    public void answerFiltersOfTheSavedSearchNarrowTheList() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        int beth = rule.member("beth_tx", "pw1234", "Female", "Male", 29);
        // The first woman's Ethnic value 88 is not in the saved list 90,91, while the second's 91
        // is, so only the second should remain.
        rule.server.find(annie).fields.put("Ethnic", "88");
        rule.server.find(beth).fields.put("Ethnic", "91");
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        genetics.setUserid(me);
        // The saved search is read, edited and written back before the activity starts, so the
        // screen picks these values up.
        android.os.Bundle saved = genetics.getSearchParameters();
        saved.putString("Gender", "1");
        saved.putString("Seeking", "4");
        saved.putString("PostalCode", "75201");
        saved.putString("Ethnic", "90,91");
        genetics.saveSearchParameters(saved);

        Intent search = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class);
        search.putExtra("com.zentafen.screen.type", 5);
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, search).setup().get();
        ListView list = activity.findViewById(R.id.listDisplay);
        OldAppServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(List.of("beth_tx"), handles(list));
    }

    /**
     * Builds each row view from the adapter and collects its textRowOne text; rows without that
     * view are skipped.
     */
    private static List<String> handles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> handles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = adapter.getView(i, null, list).findViewById(R.id.textRowOne);
            if (row != null) {
                handles.add(row.getText().toString());
            }
        }
        return handles;
    }
}
