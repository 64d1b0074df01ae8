/*
 * Checks the search settings screen and its sort, gender, distance, height and age sheets. Each is
 * shown with a counting Feed fragment as its target. Each test reads the kept values back through
 * a new SearchSettings built on the application context. setUp caches a current user with id 7,
 * gender Female and seeking Male before building the host, so the sheets open on those choices.
 * Refresh requests arrive through the FeedRefresher interface and only increment a counter. Tests
 * assert that counter to learn whether, and how often, a sheet asked the feed to reload.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSortFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.AgeDialogSheet;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.DistanceDialogSheet;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.GenderDialogSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search settings screen and its sheets (the test shows them as the search feed does, for a
 * feed that counts the refreshes they ask for). Each choice is kept for the member.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {
    /**
     * An empty, public static subclass of the app's base activity that Robolectric can build as
     * host for the feed and sheets.
     */
    public static class Host extends MatchActivity {
    }

    /** The feed the settings belong to. */
    public static class Feed extends Fragment implements SearchSettingsFragment.FeedRefresher {
        /**
         * Calls to refreshFeed so far; it starts at 0 in each test, because setUp makes a new
         * Feed.
         */
        public int refreshes;

        @Override
        public void refreshFeed() {
            refreshes++;
        }
    }

    private Host host;
    private Feed feed;

    @Before
    public void setUp() {
        CurrentUserCache.saveCurrentUser(new Gson().fromJson(
                "{\"userId\":\"7\",\"gender\":\"Female\",\"seekGender\":\"Male\"}", CurrentUser.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        feed = new Feed();
        // Added by tag with no container, since it needs no view. It is added to the same fragment
        // manager the sheets are shown in, as a target fragment must be.
        host.getSupportFragmentManager().beginTransaction().add(feed, "feed").commitNow();
    }

    /**
     * Builds a new SearchSettings on the application context for each read.
     */
    private SearchSettings settings() {
        return new SearchSettings(RuntimeEnvironment.getApplication());
    }

    /**
     * Shows a sheet with the feed as its target, then runs the looper so the dialog and its views
     * exist before the test touches them.
     */
    private <T extends DialogFragment> T showFromFeed(T sheet) {
        sheet.setTargetFragment(feed, 0);
        sheet.show(host.getSupportFragmentManager(), "sheet");
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void pickingASortOrderKeepsItRefreshesTheFeedAndCloses() {
        SearchSortFragment sort = showFromFeed(new SearchSortFragment());
        RadioGroup orders = sort.getDialog().findViewById(R.id.sortRadioGroup);
        // With no order kept yet, match picks is the checked one.
        assertEquals(R.id.match_picks, orders.getCheckedRadioButtonId());

        sort.getDialog().findViewById(R.id.age).performClick();
        ShadowLooper.idleMainLooper();
        // The kept value equals the Age order's value. One refresh was asked for, and the sheet
        // dismissed itself.
        assertEquals(SortOrder.Age.getValue(), settings().getSortOrder());
        assertEquals(1, feed.refreshes);
        assertFalse(sort.isAdded());
    }

    @Test
    public void theSettingsScreenKeepsItsSwitchesAndRefreshesTheFeedOnSeeResults() {
        // Shown under its own tag with the feed as target; the looper then runs so its view
        // exists.
        SearchSettingsFragment screen = new SearchSettingsFragment();
        screen.setTargetFragment(feed, 0);
        screen.show(host.getSupportFragmentManager(), "settings");
        ShadowLooper.idleMainLooper();
        TextView age = screen.requireView().findViewById(R.id.ageSelection);
        // Defaults: the full 18 to 70 age range, and "Men" from the cached seekGender Male.
        assertEquals("18 - 70", age.getText().toString());
        assertEquals("Men", ((TextView) screen.requireView().findViewById(R.id.genderSelection)).getText().toString());

        ((SwitchMaterial) screen.requireView().findViewById(R.id.onlineNowSwitch)).setChecked(true);
        ((SwitchMaterial) screen.requireView().findViewById(R.id.hasPhotosSwitch)).setChecked(false);
        // The switches are only flipped above; the asserts after this click check that they were
        // stored and one refresh was asked for.
        screen.requireView().findViewById(R.id.searchProfilesBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings().isOnlineOnly());
        assertFalse(settings().isPhotosOnly());
        assertEquals(1, feed.refreshes);
    }

    @Test
    public void theGenderSheetKeepsWhoTheMemberIsAndSeeks() {
        GenderDialogSheet sheet = showFromFeed(new GenderDialogSheet());
        RadioGroup self = sheet.requireView().findViewById(R.id.selfGenderGroup);
        RadioGroup seek = sheet.requireView().findViewById(R.id.seekGenderGroup);
        // Preselected from the cached user: the member is Female and seeks Male.
        assertEquals(R.id.selfWoman, self.getCheckedRadioButtonId());
        assertEquals(R.id.seekMan, seek.getCheckedRadioButtonId());

        // The choice is stored with no confirm step. Both kept genders then read 2, so Female and
        // Woman are stored as the same code.
        sheet.requireView().findViewById(R.id.seekWoman).performClick();
        assertEquals(2, settings().getSeekGender());
        assertEquals(2, settings().getGender());
    }

    @Test
    public void theDistanceSheetKeepsTheDistanceItShows() {
        DistanceDialogSheet sheet = showFromFeed(new DistanceDialogSheet());
        SeekBar bar = sheet.requireView().findViewById(R.id.distanceBar);
        // The asserts below show a kept value of progress plus one: progress 99 gives 100.
        assertEquals(49, bar.getProgress());

        bar.setProgress(99);
        // Runs the looper before reading, so any update posted by the change has happened.
        ShadowLooper.idleMainLooper();
        assertEquals(100, settings().getDistance());
        assertEquals("100", ((TextView) sheet.requireView().findViewById(R.id.distanceTextView)).getText().toString());
    }

    @Test
    public void theHeightSheetShowsTheHeightRangeKept() {
        SearchSettings kept = settings();
        // The sheet shows 60 and 72 as 5' 0" and 6' 0", so they are inches: 60 = 5 × 12 and 72 = 6
        // × 12.
        kept.setLowerHeight(60);
        kept.setUpperHeight(72);
        com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchHeightFilterSheet sheet =
                showFromFeed(new com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchHeightFilterSheet());
        assertEquals("5' 0\" to 6' 0\"", ((TextView) sheet.requireView().findViewById(R.id.heightTextView)).getText().toString());
    }

    @Test
    public void theAgeSheetRefreshesTheFeedOnlyWhenTheRangeChanged() {
        AgeDialogSheet sheet = showFromFeed(new AgeDialogSheet());
        // Dismissed with the range untouched, so no refresh is asked for.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(0, feed.refreshes);

        sheet = showFromFeed(new AgeDialogSheet());
        // The label change below shows that the sheet observes this activity-scoped view model.
        // Setting 25 to 40 here is how the range reaches the sheet.
        new androidx.lifecycle.ViewModelProvider(host).get(
                com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel.class)
                .setAgeRange(25, 40);
        ShadowLooper.idleMainLooper();
        assertEquals("25-40", ((TextView) sheet.requireView().findViewById(R.id.age)).getText().toString());
        // Dismissing after a change asks for exactly one refresh and stores the range.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(1, feed.refreshes);
        assertEquals(25, settings().getLowerAge());
        assertEquals(40, settings().getUpperAge());
    }
}
