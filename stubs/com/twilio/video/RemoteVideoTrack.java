// Stand-in for the Twilio Video Android SDK (see VideoSink): the other member's camera track.
package com.twilio.video;

public class RemoteVideoTrack extends VideoTrack {
    RemoteVideoTrack(boolean enabled) {
        super(enabled);
    }
}
