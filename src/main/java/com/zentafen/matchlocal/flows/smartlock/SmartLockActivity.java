package com.zentafen.matchlocal.flows.smartlock;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.log.AppLogger;

/**
 * Base activity that requests, hints and saves credentials through a GoogleApiClient and reports
 * every outcome by posting the one shared CredentialResultState on eventBus. Subclasses supply
 * trackForeground, which runs on each onConnected callback.
 */
public abstract class SmartLockActivity extends MatchActivity {

    private static final String TAG = SmartLockActivity.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    private CredentialResultState credentialResultState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the flag off, onCreate returns before googleApiClient and credentialResultState are
        // assigned, and no other method assigns them, so both stay null for this activity.
        if (!AbTestFlags.isTestFlagEnabled()) {
            return;
        }

        // One state object is reused for every posted result. Each setter clears the other code,
        // so a posted event holds a picker code or a status code, not both.
        credentialResultState = new CredentialResultState();

        //Build Google api Client
        googleApiClient = new GoogleApiClient.Builder(this)
                // Use enableAutoManage to manage connections of SmartLock api
                .enableAutoManage(this, connectionResult -> {
                })
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        trackForeground();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {

                    }
                })
                // specifies your credential needs.
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    public void getOrCreateDialog() {
        // Returns without posting any event when isConnected() is false, so callers get no result at all in
        // that case.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }

        // credential request
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        //Kick off request for existing credentials.
        Auth.CredentialsApi.request(googleApiClient, credentialRequest).setResultCallback(result -> {
            //check if success and has credential
            Status status = result.getStatus();
            AppLogger.debug(TAG, "StatusCode = " + status.getStatusCode());
            // Success posts picker code 1 with the credential. Only status code 6 goes on to a
            // resolution under request code 101. Any other failure posts nothing and leaves only
            // the debug log.
            if (result.getStatus().isSuccess()) {
                Credential credential = result.getCredential();
                credentialResultState.setPickerResult(1, credential);
                eventBus.post(credentialResultState);
            } else if (status.getStatusCode() == 6) {
                handleStatusResolution(status, 101); //RC_REQUEST_RESOLUTION = 101
            }
        });
    }

    /**
     * Starts the hint picker, which provides suggestions of account emails available on the device. */
    public void showHintPicker() {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }

        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                .setEmailAddressIdentifierSupported(true)
                .build();

        // The picker's result comes back through onActivityResult under request code 303, where it
        // is handled the same way as 101.
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            //Code 303 = REQ_HINT_PICKER
            startIntentSenderForResult(intent.getIntentSender(),
                    303, null, 0, 0, 0);

        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged, so no event is posted.
            Log.e(TAG, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 and 303 share handling. RESULT_OK reads the credential from the standard extra.
        // Anything else, including a cancel, posts picker code 2 with no credential.
        if (requestCode == 101 || requestCode == 303) {
            //if credential is picked
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                credentialResultState.setPickerResult(1, credential); //CREDENTIAL_PICKED = 1
            } else {
                //Credential result is 2, SHOW_CHOICES
                credentialResultState.setPickerResult(2, null);
            }
            eventBus.post(credentialResultState);
        } else if (requestCode == 202) {//RC_SAVE = 202
            //if save intent is successful, otherwise it is fail
            if (resultCode == RESULT_OK) {
                credentialResultState.setStatusResult(3); //SAVE_SUCCESS = 3
            } else {
                credentialResultState.setStatusResult(4); //SAVE_FAIL = 4
            }
            eventBus.post(credentialResultState);
        }
    }

    /**
     * When hasResolution() holds, the resolution's outcome arrives later in onActivityResult under requestId,
     * so nothing is posted here. If the launch throws, only the log records it. Error code 5 is
     * posted only for saves (202); a failed credential request (101) posts nothing.
     */
    private void handleStatusResolution(Status status, int requestId) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this, requestId);
                return;
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        } else if (requestId == 202) { //RC_SAVE = 202
            credentialResultState.setStatusResult(5); //ERROR = 5
            eventBus.post(credentialResultState);
        }
    }

    /*
    * Saves a backup of the user's credential.
    */
    public void saveCredential(Credential credential) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }

        // A direct success posts status 3, the same code as a save confirmed through
        // onActivityResult. Otherwise, resolving under 202 routes the outcome to the RC_SAVE
        // branch.
        Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(status -> {
            if (status.isSuccess()) {
                //Credential is saved backup
                credentialResultState.setStatusResult(3);
                eventBus.post(credentialResultState);
            } else {
                handleStatusResolution(status, 202);
            }
        });
    }

    protected abstract void trackForeground();

}
