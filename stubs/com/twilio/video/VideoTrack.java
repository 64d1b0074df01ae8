// Stand-in for the Twilio Video Android SDK (see VideoSink): a video track and the views it is drawn in.
package com.twilio.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class VideoTrack {
    private final List<VideoSink> renderers = new ArrayList<>();
    private boolean enabled;

    VideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void addRenderer(VideoSink sink) {
        renderers.add(sink);
    }

    public synchronized void removeRenderer(VideoSink sink) {
        renderers.remove(sink);
    }

    public synchronized List<VideoSink> getRenderers() {
        return Collections.unmodifiableList(new ArrayList<>(renderers));
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
