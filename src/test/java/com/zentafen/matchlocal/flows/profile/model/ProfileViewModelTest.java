/*
 * Drives ProfileViewModel, built on a repository over a remote data source, against the test
 * backend with a signed-in member. The first test loads a new account's profile, adds a photo on
 * the server, and expects refresh to post a different Profile object carrying that photo URL. The
 * second sets the encrypted user id to one the server does not know, then loads a real account and
 * expects exactly one posted profile, bea's. Loading is asynchronous, so each test polls before it
 * asserts.
 */
package com.zentafen.matchlocal.flows.profile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.profile.model.remote.ProfileDataSource;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The profile hub against the backend stand-in: a member's profile read, read again after a change,
 * and a member the server does not give.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelTest {

    private BackendServer server;
    private ProfileViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
        viewModel = new ProfileViewModel(new ProfileRepository(new ProfileDataSource()));
        // An observer is attached so the LiveData is active while the tests read its value.
        viewModel.getProfileLiveData().observeForever(value -> { });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void profileIsReadAndReadAgainOnRefresh() throws Exception {
        Accounts.Account bea = server.accounts().create("bea@example.org", "secret2", "bea");
        viewModel.loadProfile(bea.userId);
        TestBackend.await(() -> viewModel.getProfile().getValue() != null);
        assertEquals("bea", viewModel.getProfile().getValue().getHandle());
        // A freshly created account has no photos, so the photo URL is null.
        assertNull(viewModel.getProfile().getValue().getPhotoUrl());

        // The photo is added on the server only; the view model sees it only after refresh.
        server.profiles().of(bea.userId).photos.add("http://photos/bea1.jpg");
        // The first object is kept so the refresh is detected by a new instance, not by its
        // content.
        Profile first = viewModel.getProfile().getValue();
        viewModel.refresh(bea.userId);
        TestBackend.await(() -> viewModel.getProfile().getValue() != first);
        assertEquals("http://photos/bea1.jpg", viewModel.getProfileLiveData().getValue().getPhotoUrl());
    }

    @Test
    public void memberTheServerRefusesPostsNothing() throws Exception {
        java.util.List<Profile> shown = new java.util.ArrayList<>();
        // A second observer records every posted value, so the count shows whether anything
        // besides bea's profile was posted.
        viewModel.getProfileLiveData().observeForever(shown::add);
        Accounts.Account bea = server.accounts().create("bea@example.org", "secret2", "bea");
        viewModel.setEncryptedUserId("nobody");
        viewModel.loadProfile(bea.userId);
        TestBackend.await(() -> !shown.isEmpty());
        // Draining the main looper lets any later post arrive before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.size());
        assertEquals("bea", shown.get(0).getHandle());
    }
}
