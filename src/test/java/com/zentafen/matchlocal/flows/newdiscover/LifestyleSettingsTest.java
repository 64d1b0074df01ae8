/*
 * Hosts the search settings dialog over a feed fragment, opens its appearance, background and
 * lifestyle sheets by section, and taps answers through each sheet's expandable list. setUp caches
 * a current user and attaches the feed before showing the settings fragment, which takes the feed
 * as its target. Each check builds a new SearchSettings on the application context, so it passes
 * only if the sheet saved the answer and not merely held it. One test also reopens a sheet to see
 * the saved answers ticked again.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.OptionsExpandableAdapter;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.AppearanceSettingsSheet;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.BackgroundSettingsSheet;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.lifestyle.LifestyleSettingsSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The search settings' appearance, background and lifestyle sheets (the settings screen, which
 * nothing in the program opens, is hosted directly): each answer ticked is kept for the member as
 * its answer id from the answer table, the id the search sends as a filter.
 */
@RunWith(RobolectricTestRunner.class)
public class LifestyleSettingsTest {
    public static class Host extends MatchActivity {
    }

    private Host host;
    private SearchSettingsFragment screen;

    @Before
    public void setUp() {
        // The cached user carries only an id and both gender fields, and is saved before the host
        // activity is built.
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"7\",\"gender\":\"Female\",\"seekGender\":\"Male\"}", CurrentUser.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        SearchSettingsTest.Feed feed = new SearchSettingsTest.Feed();
        // The feed has no container; commitNow adds it at once, so it exists when it is set as the
        // target.
        host.getSupportFragmentManager().beginTransaction().add(feed, "feed").commitNow();
        screen = new SearchSettingsFragment();
        // The settings screen reaches the feed through this target fragment.
        screen.setTargetFragment(feed, 0);
        screen.show(host.getSupportFragmentManager(), "settings");
        // show() commits asynchronously; idling the main looper completes the transaction and
        // builds the dialog's view.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A new instance for each read, so the check sees what was stored and not an earlier copy.
     */
    private SearchSettings settings() {
        return new SearchSettings(RuntimeEnvironment.getApplication());
    }

    /**
     * The section is passed as its string resource id. After idling, the sheet is found by its
     * tag, and the unchecked cast means a wrong T fails with ClassCastException at the caller.
     */
    private <T> T open(int section, String tag) {
        screen.onSettingClicked(section);
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        T sheet = (T) host.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet;
    }

    /** Ticks (or unticks) an answer as a tap on its row does. */
    private static void tap(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        OptionsExpandableAdapter adapter = (OptionsExpandableAdapter) list.getExpandableListAdapter();
        // getChildView builds a row outside the list. The packed child position is turned into a
        // flat one, which needs the group expanded above, so the list's own click handling runs as
        // it would for a tap.
        View row = adapter.getChildView(group, child, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)),
                adapter.getChildId(group, child));
    }

    @Test
    public void theLifestyleSheetKeepsTheAnswersTickedAndShowsThemAgain() {
        LifestyleSettingsSheet sheet = open(R.string.lifestyle, "LifeStyleSettings");
        ExpandableListView list = sheet.requireView().findViewById(R.id.expandableList);
        tap(list, 1, 0); // smoking: non-smoker
        tap(list, 0, 1); // drinking: social drinker
        // The ids are compared as a set, so the order of the two taps does not matter.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("13101", "10802")), settings().getAnswers());

        // A second tap on the same row unticks it and drops its id.
        tap(list, 0, 1);
        assertEquals(Collections.singleton("13101"), settings().getAnswers());
        sheet.requireView().findViewById(R.id.backArrow).performClick();
        ShadowLooper.idleMainLooper();
        // The back arrow dismisses the sheet; the reopened sheet below is a new instance.
        assertFalse(sheet.isAdded());

        // A new sheet must build its ticks from the kept ids alone.
        LifestyleSettingsSheet again = open(R.string.lifestyle, "LifeStyleSettings");
        ExpandableListView shown = again.requireView().findViewById(R.id.expandableList);
        shown.expandGroup(1);
        View row = shown.getExpandableListAdapter().getChildView(1, 0, false, null, shown);
        assertEquals("Non-smoker", ((TextView) row.findViewById(R.id.optionText)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void openingASecondGroupClosesTheFirst() {
        BackgroundSettingsSheet sheet = open(R.string.background, "BackgroundSettings");
        ExpandableListView list = sheet.requireView().findViewById(R.id.expandableList);
        // Group 2 is expanded while 0 is still open, so the assertions show that only one group
        // stays open.
        list.expandGroup(0);
        list.expandGroup(2);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(2));
    }

    @Test
    public void theAppearanceSheetShowsTheHeightKeptAndKeepsBodyTypes() {
        SearchSettings kept = settings();
        // Heights are in inches: 60 shows as 5' 0" and 72 as 6' 0".
        kept.setLowerHeight(60);
        kept.setUpperHeight(72);
        AppearanceSettingsSheet sheet = open(R.string.appearance, "AppearanceSettings");
        assertEquals("5' 0\" to 6' 0\"", ((TextView) sheet.requireView().findViewById(R.id.heightTextView)).getText().toString());

        tap(sheet.requireView().findViewById(R.id.expandableList), 0, 1); // athletic and toned
        // Only the tapped body type's id is kept among the answers; the height range is not part
        // of that set.
        assertEquals(Collections.singleton("10402"), settings().getAnswers());
    }
}
