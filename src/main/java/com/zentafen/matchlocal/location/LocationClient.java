/*
 * Wraps a Google API client that, once connected, asks whether the device's location settings
 * allow a high-accuracy request, and passes that check's result to the given callback. Building
 * the object does not connect it, so the result only arrives after the client from getClient is
 * connected.
 */
package com.zentafen.matchlocal.location;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Checks the device's location settings once its client connects and hands the outcome to the
 * callback (MatchLocationFragment connects it).
 */
public class LocationClient implements GoogleApiClient.ConnectionCallbacks {
    private final GoogleApiClient client;
    private final ResultCallback<LocationSettingsResult> callback;

    public LocationClient(Context context, ResultCallback<LocationSettingsResult> callback) {
        this.callback = callback;
        // The object registers itself for connection callbacks, so onConnected on this instance
        // starts the check.
        this.client = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this).build();
    }

    public GoogleApiClient getClient() {
        return client;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).build();
        LocationServices.SettingsApi.checkLocationSettings(client, request).setResultCallback(callback);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
