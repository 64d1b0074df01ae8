/*
 * Tests EditProfileViewModel directly, wired to a repository and data source that call a backend
 * started per test. setUp logs a member in and caches them as the current user. It also attaches
 * no-op observers to the three LiveData values the tests read, so those stay active and can be
 * polled. One test searches regions and saves the first hit as the city code, then reads it back.
 * The other sends two refused writes and one valid essay, then pages the region search.
 */
package com.zentafen.matchlocal.flows.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.search.RegionSearchResults;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.photos.EditProfileRepository;
import com.zentafen.matchlocal.photos.source.EditProfileDataSource;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The edit screens' view model against the backend stand-in: region search, a saved field read
 * back; writes the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileViewModelTest {

    private BackendServer server;
    private Accounts.Account member;
    private EditProfileViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        member = server.accounts().create("ann@example.com", "secret12", "ann");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ann@example.com", "secret12"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + member.userId + "\"}", CurrentUser.class));
        viewModel = new EditProfileViewModel(new EditProfileRepository(new EditProfileDataSource()));
        // A LiveData that draws on other sources updates only while it has an active observer;
        // observeForever with a no-op provides one without a lifecycle owner.
        viewModel.regionSearchResults().observeForever(value -> { });
        viewModel.getEditProfileUpdate().observeForever(value -> { });
        viewModel.getMetadataResult().observeForever(value -> { });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void hometownFoundBySearchIsSavedAndReadBack() throws Exception {
        viewModel.initRegionSearch();
        viewModel.searchRegions("aus");
        TestBackend.await(() -> viewModel.regionSearchResults().getValue() != null);
        RegionSearchResults.RegionData austin = viewModel.regionSearchResults().getValue()
                .getRegionSearchHits().getRegionResults().get(0).getData();
        assertEquals("Austin", austin.getCityName());
        // The total counts both hits for the prefix, even though only the first is used.
        assertEquals(2, viewModel.regionSearchResults().getValue().getRegionSearchHits().getTotal());

        // The region id, not the city name, is saved under the /cityCode path.
        viewModel.saveProfileField(member.userId, "/cityCode", austin.getRegionId());
        TestBackend.await(() -> viewModel.getEditProfileUpdate().getValue() != null);
        // The update returns the field as the string "4401", while the account stores it as the
        // number 4401.
        assertEquals("4401", viewModel.getEditProfileUpdate().getValue().getFields().get("/cityCode"));
        assertEquals(4401, member.cityCode);
    }

    @Test
    public void refusedWritesChangeNothingAndSearchPages() throws Exception {
        // The blank essay and the name with digits are refused: only the third write, essay 4,
        // appears in the update, and the account's first name stays null.
        viewModel.saveSummary("  ", 3);
        viewModel.updateName("R2D2");
        viewModel.saveSummary("I like hiking.", 4);
        TestBackend.await(() -> viewModel.getEditProfileUpdate().getValue() != null);
        assertEquals(1, viewModel.getEditProfileUpdate().getValue().getEssays().size());
        assertEquals("I like hiking.", viewModel.getEditProfileUpdate().getValue().getEssays().get("4"));
        assertNull(member.firstName);

        // the second page of one: Australia after Austin
        viewModel.updateRange(1, 1);
        viewModel.searchRegions("aus");
        // This paged search is awaited through the metadata result; the search results are read
        // once it is set.
        TestBackend.await(() -> viewModel.getMetadataResult().getValue() != null);
        RegionSearchResults results = viewModel.regionSearchResults().getValue();
        assertEquals(1, results.getRegionSearchHits().getRegionResults().size());
        assertEquals("Australia", results.getRegionSearchHits().getRegionResults().get(0).getData().getCountryName());
        // The metadata total counts every match, so it exceeds the single result on this page.
        assertTrue(viewModel.getMetadataResult().getValue().getTotal() > 1);
    }
}
