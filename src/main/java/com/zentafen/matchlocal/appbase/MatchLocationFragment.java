/*
 * Base fragment that checks the device's location settings through a location client and tells
 * subclasses the outcome through onLocationStateChanged(). setupLocationClient() connects the
 * client; its settings result comes back through a callback, is kept in lastStatus and is sorted
 * by status code in handleLocationResult(). When a resolution is needed, showResolutionDialog()
 * launches the system dialog, and onActivityResult() handles the user's answer, reporting
 * acceptance to subclasses and sending analytics events. The client is disconnected and dropped on
 * detach.
 */
package com.zentafen.matchlocal.appbase;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zentafen.matchlocal.location.LocationClient;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.lang.ref.WeakReference;

public abstract class MatchLocationFragment extends MatchFragment {

    private static final String TAG = "MatchLocationFragment";
    /**
     * Request code that ties the dialog launched in showResolutionDialog() to its answer in
     * onActivityResult().
     */
    private static final int RESOLUTION_DIALOG_RESULT = 12345;

    private LocationClient locationClient;
    /**
     * Latest settings status: showResolutionDialog() needs its resolution and
     * applyLocationSettings() reads its code.
     */
    private Status lastStatus;

    private static class LocationResultCallback implements ResultCallback<LocationSettingsResult> {

        /**
         * A weak reference keeps a pending callback from holding the fragment in memory; results
         * arriving after it is collected are dropped.
         */
        private final WeakReference<MatchLocationFragment> fragmentRef;

        private LocationResultCallback(final MatchLocationFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onResult(final LocationSettingsResult locationResult) {
            final MatchLocationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleLocationResult(locationResult);
            }
        }
    }

    private void handleLocationResult(final LocationSettingsResult locationResult) {

        // Stored before the checks, so a later showResolutionDialog() sees this result even when
        // no activity is attached.
        lastStatus = locationResult.getStatus();

        if (lastStatus == null || getActivity() == null) {
            return;
        }

        // Status codes other than the three below are stored in lastStatus but otherwise ignored.
        switch (lastStatus.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                applyLocationSettings(true);
                // All location settings are satisfied. The client can initialize location
                // requests here.
                Log.i(TAG, "All location settings are satisfied.");
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                // The host must be a MatchActivity for this permission check.
                final boolean hasLocationAccess = ((MatchActivity) getActivity()).isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);

                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to"
                        + "upgrade location settings " + hasLocationAccess);

                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                if (hasLocationAccess) {
                    // With the permission but unmet settings, subclasses get resolutionRequired
                    // true and locationIsGranted false; without the permission they get no call at
                    // all.
                    applyLocationSettings(false);
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog "
                        + "not created.");
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the resolution dialog's answer is handled here; other request codes get just
            // the superclass call above.
            case RESOLUTION_DIALOG_RESULT:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        applyLocationSettings(true);
                        // lastStatus is not refreshed on this path, so if it still holds
                        // RESOLUTION_REQUIRED the call above reports resolutionRequired true
                        // together with locationIsGranted true.
                        trackSettingsAccepted();
                        Log.i(TAG, "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        trackSettingsDeclined();
                        Log.i(TAG, "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    protected void setupLocationClient() {
        // A repeated call disconnects the old client before the new one replaces it.
        if (locationClient != null) {
            locationClient.getClient().disconnect();
        }
        // The callback given here is what delivers the settings result to handleLocationResult().
        locationClient = new LocationClient(getActivity(), new LocationResultCallback(this));
        locationClient.getClient().connect();
    }

    @Override
    public void onDetach() {
        if (locationClient != null) {
            // Nulling the field keeps the disconnect from running again for the same client.
            locationClient.getClient().disconnect();
            locationClient = null;
        }
        super.onDetach();
    }

    /**
     * The device's last known location, read through the connected location client; null when the
     * device has none.
     */
    protected Location getLastLocation() {
        return LocationServices.FusedLocationApi.getLastLocation(locationClient.getClient());
    }

    private void applyLocationSettings(final boolean locationIsGranted) {

        // The access mark is only set here, never cleared, and only when location is reported as
        // granted.
        if (!AppPreferences.hasLocationAccess() && locationIsGranted) {
            AppPreferences.markLocationAccess();
        }

        // Example: after a SUCCESS result this is false, so subclasses get resolutionRequired
        // false and locationIsGranted true.
        final boolean resolutionRequired = (LocationSettingsStatusCodes.RESOLUTION_REQUIRED == lastStatus.getStatusCode());
        onLocationStateChanged(resolutionRequired, locationIsGranted);
    }

    protected abstract void onLocationStateChanged(final boolean resolutionRequired, final boolean locationIsGranted);

    public void showResolutionDialog() {

        // Before the first settings result arrives there is nothing to resolve, so the call does
        // nothing.
        if (lastStatus == null) {
            AppLogger.trace(TAG, "showResolutionDialog ignored since mStatus is null");
            return;
        }

        try {
            // Launch the resolution intent; the result arrives in a(int, int, Intent).
            startIntentSenderForResult(lastStatus.getResolution().getIntentSender(), RESOLUTION_DIALOG_RESULT, null, 0, 0, 0, null);
            // Logged only when the launch did not throw.
            logResolutionShown();
        } catch (IntentSender.SendIntentException e) {
            Log.i(TAG, "PendingIntent unable to execute request.");
        }
    }

    /**
     * This and the two tracking hooks below may be overridden by subclasses to send other
     * analytics events.
     */
    protected void logResolutionShown() {
        AnalyticsTracker2.trackNewViewEvent("_Native_Location_Dialog_Shown");
    }

    protected void trackSettingsAccepted() {
        AnalyticsTracker2.trackViewEvent("_Native_Yes");
    }

    protected void trackSettingsDeclined() {
        AnalyticsTracker2.trackViewEvent("_Native_No");
    }

}
