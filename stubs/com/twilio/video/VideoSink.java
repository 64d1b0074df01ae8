// Stand-in for the Twilio Video Android SDK (com.twilio:video-android: native WebRTC, not runnable
// on a JVM): what the video-date call screen uses of it. A renderer of a video track.
package com.twilio.video;

public interface VideoSink {
}
