// Stand-in for Google Play services (play-services-auth / play-services-base): SmartLock for
// passwords, which needs Google Play services on a device and cannot run here. Credentials saved
// through it are kept on this device (in memory) and handed back by request.
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {
    private final boolean showCancelButton;

    private CredentialPickerConfig(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public boolean shouldShowCancelButton() {
        return showCancelButton;
    }

    public static final class Builder {
        private boolean showCancelButton;

        public Builder setShowCancelButton(boolean show) {
            this.showCancelButton = show;
            return this;
        }

        public CredentialPickerConfig build() {
            return new CredentialPickerConfig(showCancelButton);
        }
    }
}
