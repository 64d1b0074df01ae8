// Stand-in for the Twilio Video Android SDK (see VideoSink): the member's own microphone track.
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private boolean enabled;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public boolean enable(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void release() {
        enabled = false;
    }
}
