package com.zentafen.matchlocal.flows.landing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.DiscoverShownEvent;
import com.zentafen.matchlocal.events.MessagesEvent;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.realm.Realm;

/**
 * The main screen after login: the tab pager above the bottom bar. It is injected with the view
 * model factory and injects the fragments it hosts.
 */
public class LandingActivity extends BaseActivity implements HasAndroidInjector, GoogleApiClient.ConnectionCallbacks {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    BottomBarLayout mBottomBar;
    ViewPager mLandingViewPager;

    private LandingViewModel viewModel;
    private GoogleApiClient locationClient;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void launch(Context context) {
        start(context);
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_landing);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LandingViewModel.class);
        viewModel.refreshTopSpotStatus();
        MainTabsAdapter tabsAdapter = new MainTabsAdapter(this, getSupportFragmentManager());
        mLandingViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mLandingViewPager.setAdapter(tabsAdapter);
        mBottomBar.setBottomBarItemSelectedListener(this::selectTab);
        // The pager makes the tabs' fragments at its first layout: the bar's tab (the first, or the
        // one a destination chose meanwhile) is selected once they are there to build their content.
        mLandingViewPager.post(() -> selectTab(mBottomBar.getPosition()));
        mLandingViewPager.post(() -> DeepLinkRouter.routeIntent(this, getIntent()));
        storeMemberLocation();
    }

    /**
     * The member is signed in: their location is stored, which the launcher takes as the mark of a
     * signed-in member (it then fetches the A/B tests and opens this screen). The device's location
     * with its postal code where the permission is granted, else the postal code given at sign-up.
     */
    private void storeMemberLocation() {
        if (hasStoredLocation()) {
            return;
        }
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).build();
            locationClient.connect();
        } else {
            storeGivenPostalCode();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Location location = LocationServices.FusedLocationApi.getLastLocation(locationClient);
        locationClient.disconnect();
        String postalCode = null;
        if (location != null) {
            try {
                List<Address> addresses = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                postalCode = addresses != null && !addresses.isEmpty() ? addresses.get(0).getPostalCode() : null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (postalCode != null) {
            MatchLocationCache.saveMatchLocation(new MatchLocation(location.getLatitude(), location.getLongitude(), postalCode));
        } else {
            storeGivenPostalCode();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.unregisterConnectionCallbacks(this);
            locationClient.disconnect();
        }
        super.onDestroy();
    }

    /** The screen may be gone when the location client answers: the Realm is its own. */
    private static void storeGivenPostalCode() {
        try (Realm realm = Realm.getDefaultInstance()) {
            OnboardingProfile profile = realm.where(OnboardingProfile.class).findFirst();
            if (profile != null) {
                MatchLocationCache.saveMatchLocation(new MatchLocation(0, 0, profile.getPostalCode()));
            }
        }
    }

    /**
     * Selects a bottom bar tab (0 home, 1 discover, 2 likes, 3 messages, 4 me): the bar shows it
     * selected, the pager turns to its page and the lazily loaded tab builds its content. The
     * pager's pages follow MainTabsAdapter (home, discover, messages, notifications, me), where
     * the bar's likes are the notifications page.
     */
    void selectTab(int position) {
        mBottomBar.setSelected(position);
        if (mLandingViewPager.getAdapter() != null) {
            mLandingViewPager.setCurrentItem(PAGE_OF_BAR_POSITION[position]);
        }
        eventBus.post(new TabSelectedEvent(position));
        eventBus.post(new TabIndex(PAGE_OF_BAR_POSITION[position]));
        if (position == 1) {
            eventBus.post(new DiscoverShownEvent());
        } else if (position == 3) {
            eventBus.post(new MessagesEvent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        DeepLinkRouter.routeIntent(this, intent);
    }

    private static final int[] PAGE_OF_BAR_POSITION = {0, 1, 3, 2, 4};

    /**
     * Sticky: a screen may post the destination just before it finishes and this one comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LandingDestination destination) {
        eventBus.removeStickyEvent(destination);
        int page = destination.getMainTabIndex();
        for (int position = 0; position < PAGE_OF_BAR_POSITION.length; position++) {
            if (PAGE_OF_BAR_POSITION[position] == page) {
                selectTab(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent event) {
        onMessageEvent(new LandingDestination(event.getDestination()));
    }

    public LandingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector) supportFragmentInjector;
    }
}
