/*
 * Carries the latest credential outcome as an event; each setter zeroes the other code, so one
 * object reports either a picker result with its credential or a status result.
 */
package com.zentafen.matchlocal.flows.smartlock;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.matchlocal.events.BaseEvent;

public class CredentialResultState extends BaseEvent {

    private int pickerCode = 0;
    private int statusCode = 0;
    private Credential credential;

    public int getPickerCode() {
        return pickerCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setPickerResult(int code, Credential credential) {
        this.pickerCode = code;
        this.credential = credential;
        statusCode = 0;
    }

    public void setStatusResult(int code) {
        // The credential from an earlier picker result stays set here.
        statusCode = code;
        pickerCode = 0;
    }

    public Credential getCredential() {
        return credential;
    }
}
