/*
 * Builds a LocationViewModel over a plain AppCompatActivity, registers it on the event bus and
 * runs it against a fresh test server. Once registered, the view model loads the country, state
 * and city lists itself, so each test first waits for the default city before picking.
 * selectCountry and selectCity take indexes into the lists the view model exposes. save writes the
 * picked codes to the Realm onboarding profile, which the tests read back.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The country, state and city step: the lists come from the server, the device's country first,
 * each pick loads the level below, and saving keeps the picked codes for the sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationViewModelTest {

    private BackendServer server;
    private LocationViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel = new LocationViewModel(activity);
        // Registered before the tests' waits, since the waits for a city name depend on the
        // server's lists reaching the view model.
        viewModel.registerEventBus();
    }

    @After
    public void tearDown() {
        viewModel.unregisterEventBus();
        server.close();
    }

    @Test
    public void picksCountryStateAndCityFromTheServersLists() throws Exception {
        // The device's country, the United States, comes first with California and Los Angeles
        // already picked.
        TestBackend.await(() -> "Los Angeles".equals(viewModel.getCityName()));
        assertEquals("United States", viewModel.getCountryName());
        assertEquals("California", viewModel.getStateName());

        // The index is looked up by name in getCountryNames, so the test does not depend on the
        // order of the server's list.
        viewModel.selectCountry(java.util.Arrays.asList(viewModel.getCountryNames()).indexOf("United Kingdom"));
        // A country without states hides the state picker and clears the state at once, with no
        // wait.
        assertEquals(View.GONE, viewModel.getStateVisibility().get());
        assertNull(viewModel.getStateName());

        viewModel.selectCountry(java.util.Arrays.asList(viewModel.getCountryNames()).indexOf("Canada"));
        TestBackend.await(() -> "Toronto".equals(viewModel.getCityName()));
        assertEquals("Ontario", viewModel.getStateName());
        // Index 1 picks Canada's second city; the saved codes checked below are the ones the
        // server gave for Canada, Ontario and that city.
        viewModel.selectCity(1);
        viewModel.save();

        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            assertEquals(2, profile.getCountry());
            assertEquals(9, profile.getStateCode());
            assertEquals(902, profile.getCityCode());
        }
    }

    @Test
    public void aCountryWithoutStatesSavedAfterAStateKeepsNoStateOrCity() throws Exception {
        TestBackend.await(() -> "Los Angeles".equals(viewModel.getCityName()));
        // This first save stores a state and a city, so the next save has to clear them rather
        // than keep them.
        viewModel.save();

        viewModel.selectCountry(java.util.Arrays.asList(viewModel.getCountryNames()).indexOf("United Kingdom"));
        viewModel.save();

        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            assertEquals(224, profile.getCountry());
            // Zero means no state and no city; a state or city kept from the first save would fail
            // these checks.
            assertEquals(0, profile.getStateCode());
            assertEquals(0, profile.getCityCode());
        }
    }
}
