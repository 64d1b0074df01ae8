/*
 * Runs the missed-connection tab by swapping one child page into fragment_container: the opt-in
 * page when not enrolled, the location-permission page after a stored denial, the device-location
 * page when location is off, and otherwise the feed. Becoming visible posts a settings request and
 * either runs the setup checks or asks for fine-location permission. Settings responses and
 * permission results come back as EventBus events, handled on the main thread, and may swap the
 * page again. The static applyLocationSettings schedules or cancels the alarms, stores enrollment
 * and posts a replace update of OptInForFlyBy to the server.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionSettingUpdate;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.appbase.MatchLocationFragment;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionFragment extends MatchLocationFragment implements EnableMissedConnectionFragment.Host {
    private static final String TAG = "MissedConnectionFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, container, R.layout.fragment_new_missed_connection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks run again on every resume, so a permission granted in system settings while
        // away is picked up.
        showSetupIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            EventBus.getDefault().post(new MissedConnectionSettingsRequestEvent());

            // showSetupIfNeeded returns false only when the member is enrolled, lacks
            // fine-location permission and has no stored denial, and only then is the system
            // dialog asked for.
            if (!showSetupIfNeeded()) {
                requestLocationPermission();
            }
        }
    }

    @Override
    protected void onLocationStateChanged(boolean locationPermission, boolean locationEnabled) {
        // With device location off the enable page is shown, otherwise the feed is shown.
        if (!locationEnabled) {
            replaceFragment(new EnableDeviceLocationFragment(), EnableDeviceLocationFragment.TAG);
        } else {
            // where the device is goes to the server, which finds whose paths crossed the member's
            Location location = getLastLocation();
            // A null last location sends nothing, but the feed is still shown.
            if (location != null) {
                EventBus.getDefault().post(new LocationRequestEvent(location));
            }
            replaceFragment(new FeedListFragment(), FeedListFragment.TAG);
        }
    }

    /**
     * Order matters: enrollment is checked first, then a granted permission before the stored
     * denial, so a permission granted later wins over an old denied flag. Returns true when it
     * took an action.
     */
    protected boolean showSetupIfNeeded() {
        if (!AppPreferences.isEnrolledForMissedConnection()) {
            replaceFragment(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
            return true;

        } else if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            setupLocationClient();
            return true;

        } else if (AppPreferences.isLocationPermissionDenied()) {
            replaceFragment(new EnableLocationPermissionFragment(), EnableLocationPermissionFragment.TAG);
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissedConnectionSettingsResponseEvent event) {
        // A failed response leaves the current page. A successful one that says the member is not
        // opted in brings back the opt-in page, whatever the local preference says.
        if (event.isSuccess() && !event.getSettings().getOptInForFlyBy()) {
            replaceFragment(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent event) {
        // 5 is the request code used in requestLocationPermission()
        if (event.getRequestCode() == 5) {
            // An empty grant array counts as a denial.
            if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsTracker2.trackScreen("_Missed_Connection_Location_Permission_Granted");

                AppPreferences.setLocationPermissionGranted(true);

                setupLocationClient();

            } else {
                AnalyticsTracker2.trackScreen("_Missed_Connection_Location_Permission_Denied");

                // The stored denial makes requestLocationPermission skip the dialog from now on
                // and makes showSetupIfNeeded show the permission page.
                AppPreferences.setLocationPermissionDenied(true);

                replaceFragment(new EnableLocationPermissionFragment(), EnableLocationPermissionFragment.TAG);
            }
        }
    }

    private void replaceFragment(Fragment fragment, String tag) {
        // Skips the swap when there is no live activity. isDestroyed only exists from API 17, so
        // older devices check isFinishing alone.
        if (getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
            return;
        }

        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // If a page with this tag is already present nothing is replaced, so repeated calls from
        // onResume and visibility changes don't rebuild the same page.
        Fragment matchFragment = fragmentManager.findFragmentByTag(tag);
        if (matchFragment != null) {
            return;
        }

        transaction.replace(R.id.fragment_container, fragment, tag);
        // Allows the swap after state has been saved, for example when an event arrives while
        // paused. Such a change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /** The feed is on the tab. */
    @Override
    public boolean isSetupShown() {
        // True only while the feed is the child page.
        return getChildFragmentManager().findFragmentByTag(FeedListFragment.TAG) != null;
    }

    /** The member has joined on the opt-in page: the tab moves on to the location checks. */
    @Override
    public void showSetup() {
        showSetupIfNeeded();
    }

    private boolean hasPermission(String permission) {
        return ((MatchActivity) getActivity()).isPermissionGranted(permission);
    }

    protected void requestLocationPermission() {
        if (!AppPreferences.isLocationPermissionDenied()) {
            // Refreshes the current child page before the dialog opens.
            onUpdate();
            // Request code 5 must match the check in the PermissionResultEvent handler.
            ActivityCompat.requestPermissions((MatchActivity) getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
        }
    }

    /**
     * Static and uses the application context, so it works without this fragment being attached.
     */
    public static void applyLocationSettings(boolean activate) {
        if (activate) {
            MissedConnectionAlarms.scheduleAlarms(MatchApplication.getInstance());
        } else {
            MissedConnectionAlarms.cancelAlarms(MatchApplication.getInstance());
        }

        AppPreferences.setMissedConnectionEnrolled(activate);

        List<MissedConnectionSettingUpdate> items = new ArrayList<>();
        MissedConnectionSettingUpdate item = new MissedConnectionSettingUpdate();
        // A single patch operation that replaces /OptInForFlyBy with activate. This is the same
        // flag the settings response is checked against.
        item.setOperation("replace");
        item.setField("/OptInForFlyBy");
        item.setValue(activate);
        items.add(item);

        EventBus.getDefault().post(new UpdateMissedConnectionSettingsRequestEvent(items));
    }

    @Override
    public void onUpdate() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Only MatchFragment children are refreshed; other children or an empty container are
        // ignored.
        if (fragment instanceof MatchFragment) {
            ((MatchFragment) fragment).onUpdate();
        }
    }

    @Override
    protected void logResolutionShown() {
        AnalyticsTracker2.trackNewViewEvent("_Missed_Connection_Device_Location_Dialog_Displayed");
    }

    @Override
    protected void trackSettingsAccepted() {
        AnalyticsTracker2.trackViewEvent("_Missed_Connection_Device_Location_Granted");
    }

    @Override
    protected void trackSettingsDeclined() {
        AnalyticsTracker2.trackViewEvent("_Missed_Connection_Device_Location_Denied");
    }
}
