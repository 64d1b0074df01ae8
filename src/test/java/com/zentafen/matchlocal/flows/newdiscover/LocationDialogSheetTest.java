package com.zentafen.matchlocal.flows.newdiscover;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.SearchView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings;
import com.zentafen.matchlocal.flows.newdiscover.search.settings.filters.LocationDialogSheet;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search settings' location sheet (the test shows it as the search feed's distance filter does,
 * for a feed): the city typed is looked up on the server, the one picked is
 * kept for the search, and Done refreshes the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDialogSheetTest {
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
    public void aCityFoundOnTheServerIsKeptAndDoneRefreshesTheFeed() throws Exception {
        SearchSettingsTest.Host host = Robolectric.buildActivity(SearchSettingsTest.Host.class).setup().get();
        SearchSettingsTest.Feed feed = new SearchSettingsTest.Feed();
        host.getSupportFragmentManager().beginTransaction().add(feed, "feed").commitNow();
        LocationDialogSheet sheet = new LocationDialogSheet();
        sheet.setTargetFragment(feed, 0);
        sheet.show(host.getSupportFragmentManager(), "location");
        ShadowLooper.idleMainLooper();

        SearchView searchView = sheet.requireView().findViewById(R.id.searchView);
        SearchView.SearchAutoComplete suggestions = searchView.findViewById(R.id.search_src_text);
        searchView.setQuery("Austi", false);
        TestBackend.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        assertEquals("Austin, TX", suggestions.getAdapter().getItem(0).toString());

        suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);
        sheet.requireView().findViewById(R.id.doneTextView).performClick();
        // picking the city puts its name in the field, which looks it up again
        TestBackend.awaitReplies();

        SearchSettings settings = new SearchSettings(RuntimeEnvironment.getApplication());
        assertEquals("Austin, TX", settings.getSeekCity());
        assertEquals("4401", settings.getSeekCityCode());
        assertEquals(1, feed.refreshes);
    }
}
