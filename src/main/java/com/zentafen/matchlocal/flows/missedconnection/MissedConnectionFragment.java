package com.zentafen.matchlocal.flows.missedconnection;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.ConnectionSettingsItem;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.appbase.MatchLocationFragment;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionFragment extends MatchLocationFragment {
    private static final String TAG = "MissedConnectionFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, container, R.layout.fragment_new_missed_connection);
    }

    @Override
    public void L_() {
        super.L_();
        showSetupIfNeeded();
    }

    @Override
    public void g(boolean isVisibleToUser) {
        super.g(isVisibleToUser);

        if (isVisibleToUser) {
            EventBus.getDefault().post(new MissedConnectionSettingsRequestEvent());

            if (!showSetupIfNeeded()) {
                requestLocationPermission();
            }
        }
    }

    @Override
    protected void onLocationStateChanged(boolean locationPermission, boolean locationEnabled) {
        if (!locationEnabled) {
            replaceFragment(new EnableDeviceLocationFragment(), EnableDeviceLocationFragment.TAG);
        } else {
            replaceFragment(new FeedListFragment(), FeedListFragment.TAG);
        }
    }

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
        if (event.isSuccess() && !event.getSettings().getOptInForFlyBy()) {
            replaceFragment(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent event) {
        // 5 is the request code used in requestLocationPermission()
        if (event.getRequestCode() == 5) {
            if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsTracker.trackScreen("_Missed_Connection_Location_Permission_Granted");

                AppPreferences.setLocationPermissionGranted(true);

                setupLocationClient();

            } else {
                AnalyticsTracker.trackScreen("_Missed_Connection_Location_Permission_Denied");

                AppPreferences.setLocationPermissionDenied(true);

                replaceFragment(new EnableLocationPermissionFragment(), EnableLocationPermissionFragment.TAG);
            }
        }
    }

    private void replaceFragment(MatchFragment fragment, String tag) {
        if (q() == null || q().isFinishing() || (Build.VERSION.SDK_INT >= 17 && q().isDestroyed())) {
            return;
        }

        final FragmentManager fragmentManager = t();
        final FragmentTransaction transaction = fragmentManager.a();

        MatchFragment matchFragment = (MatchFragment) fragmentManager.findFragmentByTag(tag);
        if (matchFragment != null) {
            return;
        }

        transaction.b(R.id.fragment_container, fragment, tag);
        transaction.d();
    }

    private boolean hasPermission(String permission) {
        return ((MatchActivity) q()).isPermissionGranted(permission);
    }

    protected void requestLocationPermission() {
        if (!AppPreferences.isLocationPermissionDenied()) {
            onUpdate();
            ActivityCompat.requestPermissions((MatchActivity) q(), new String[]{}, 5);
        }
    }

    public static void applyLocationSettings(boolean activate) {
        MissedConnectionAlarms.scheduleAlarms(MatchApplication.getInstance());

        AppPreferences.setMissedConnectionEnrolled(activate);

        List<ConnectionSettingsItem> items = new ArrayList<>();
        ConnectionSettingsItem item = new ConnectionSettingsItem();
        item.setOperation("replace");
        item.setField("");
        item.setValue(activate);
        items.add(item);

        EventBus.getDefault().post(new UpdateMissedConnectionSettingsRequestEvent(items));
    }

    @Override
    public void onUpdate() {
        MatchFragment fragment = (MatchFragment) t().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onUpdate();
        }
    }

    @Override
    protected void logResolutionShown() {
        AnalyticsTracker.trackNewViewEvent("_Missed_Connection_Device_Location_Dialog_Displayed");
    }

    @Override
    protected void trackSettingsAccepted() {
        AnalyticsTracker.trackViewEvent("_Missed_Connection_Device_Location_Granted");
    }

    @Override
    protected void trackSettingsDeclined() {
        AnalyticsTracker.trackViewEvent("_Missed_Connection_Device_Location_Denied");
    }
}
