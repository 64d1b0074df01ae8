// Stand-in for the Twilio Video Android SDK (see VideoSink): the member's own camera track.
package com.twilio.video;

import android.content.Context;

public class LocalVideoTrack extends VideoTrack {
    private LocalVideoTrack(boolean enabled) {
        super(enabled);
    }

    public static LocalVideoTrack create(Context context, boolean enabled) {
        return new LocalVideoTrack(enabled);
    }

    public boolean enable(boolean enabled) {
        setEnabled(enabled);
        return true;
    }

    public void release() {
        setEnabled(false);
    }
}
