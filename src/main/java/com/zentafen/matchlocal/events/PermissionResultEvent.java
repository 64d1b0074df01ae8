package com.zentafen.matchlocal.events;

/**
 * The answer to a runtime permission request, handed on (sticky) to the page that asked for it.
 */
public class PermissionResultEvent {
    private final int requestCode;
    private final int[] grantResults;

    public PermissionResultEvent(int requestCode, int[] grantResults) {
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
