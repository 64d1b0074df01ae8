/*
 * Keeps the clips of a playlist built from a gallery Media list, one VideoClip per distinct URI
 * path, skipping EMPTY entries. getClip maps positions in the media list, EMPTY entries included,
 * to clips by path. cumulativeDurations holds running end times in ms that SeekPosition.resolve
 * uses. The running totals are built in the constructor and rebuilt only by updateClipDurations,
 * and the two total getters keep their first positive sum.
 */
package com.zentafen.matchlocal.video.playlist;

import android.content.ContentValues;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoPlaylist {
    private int durationMs;
    private int durationSeconds;
    private ArrayList<Media> media;
    /**
     * Insertion-ordered so getClips follows the media order; media sharing a path share one entry,
     * the later put replacing the clip.
     */
    private LinkedHashMap<String, VideoClip> clipsByPath = new LinkedHashMap<>();
    /**
     * Running end time of each clip, for example 5000, 10000, 15000 for three default clips.
     */
    private List<Integer> cumulativeDurations = new ArrayList<>();

    /**
     * Every new clip counts 5000 ms here, since no source is enabled yet.
     */
    public VideoPlaylist(final ArrayList<Media> media) {
        this.media = media;
        int durationSum = 0;
        for (Media m : media) {
            if (m.getType() == Media.Type.EMPTY) {
                continue;
            }
            final VideoClip clip = new VideoClip(m);
            clipsByPath.put(m.getUri().getPath(), clip);
            durationSum += clip.getDurationMs();
            cumulativeDurations.add(durationSum);
        }
    }

    /**
     * Keeps the existing VideoClip objects, with their source settings, for paths still present
     * and drops clips whose path is gone; cumulativeDurations and the stored totals are left as
     * they were.
     */
    public void updateMedia(final ArrayList<Media> media) {
        this.media = media;
        final LinkedHashMap<String, VideoClip> newClipsByPath = new LinkedHashMap<>();
        for (Media m : media) {
            if (m.getType() == Media.Type.EMPTY) {
                continue;
            }
            final VideoClip existingClip = clipsByPath.get(m.getUri().getPath());
            if (existingClip != null) {
                newClipsByPath.put(m.getUri().getPath(), existingClip);
                continue;
            }
            final VideoClip newClip = new VideoClip(m);
            newClipsByPath.put(m.getUri().getPath(), newClip);
        }
        clipsByPath = newClipsByPath;
    }

    /**
     * index counts entries of the media list, EMPTY ones included; an index past the end, a null
     * entry or a path with no clip returns null.
     */
    public VideoClip getClip(int index) {
        if (media == null) {
            return null;
        }
        if ((media.size() - 1) < index) {
            return null;
        }
        final Media playlistClip = media.get(index);

        final VideoClip clip;
        if (playlistClip != null) {
            clip = clipsByPath.get(playlistClip.getUri().getPath());
        } else {
            clip = null;
        }
        return clip;
    }

    /**
     * A new list in map order, one clip per distinct path.
     */
    public ArrayList<VideoClip> getClips() {
        final ArrayList<VideoClip> clips = new ArrayList<>();
        for (Map.Entry<String, VideoClip> entry : clipsByPath.entrySet()) {
            clips.add(entry.getValue());
        }
        return clips;
    }

    /**
     * Once a positive sum is stored it is returned on every later call even if clips change; a sum
     * of 0 is computed again next time.
     */
    public int getDurationMs() {
        if (durationMs > 0) {
            return durationMs;
        }
        if (getClips() != null) {
            int clipLengthSum = 0;
            for (final VideoClip clip : getClips()) {
                clipLengthSum += clip.getDurationMs();
            }
            durationMs = clipLengthSum;
        }
        AppLogger.debug(ContentValues.TAG, "mVideoDurationMs: " + durationMs);
        return durationMs;
    }

    /**
     * Sums each clip's rounded-up seconds, so three clips of 4200 ms give 15, not 13; a positive
     * sum is stored like the ms total.
     */
    public int getDurationSeconds() {
        if (durationSeconds > 0) {
            return durationSeconds;
        }
        if (getClips() != null) {
            int clipLengthSum = 0;
            for (VideoClip videoClip : getClips()) {
                clipLengthSum += videoClip.getDurationSeconds();
            }
            durationSeconds = clipLengthSum;
        }
        AppLogger.debug(ContentValues.TAG, "videoDuration() " + durationSeconds);
        return durationSeconds;
    }

    /**
     * properties is matched to clips by media index through getClip. A non-null source path turns
     * on the file duration and null turns it off. Indices with no clip add no running total, so
     * the rebuilt list can be shorter than properties.
     */
    public void updateClipDurations(final ArrayList<VideoClip> properties) {
        cumulativeDurations.clear();
        int durationSum = 0;
        for (int i = 0; i < properties.size(); i++) {
            final VideoClip changes = properties.get(i);
            final VideoClip destination = getClip(i);
            if (changes != null && destination != null) {
                destination.setSourcePath(changes.getSourcePath());
                if (changes.getSourcePath() != null) {
                    destination.setSourceEnabled(true);
                } else {
                    destination.setSourceEnabled(false);
                }
            }
            if (destination == null) {
                continue;
            }
            durationSum += destination.getDurationMs();
            cumulativeDurations.add(durationSum);
        }
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public List<Integer> getCumulativeDurations() {
        return cumulativeDurations;
    }

    /**
     * Start time of a segment as the sum of earlier clips' durations, with null clips adding 0;
     * clips of 5000 and 3000 ms give durationUpTo(2) = 8000.
     */
    public long durationUpTo(final int segment) {
        long offsetMs = 0;
        for (int i = 0; i < segment; i++) {
            final VideoClip previousClip = getClip(i);
            if (previousClip != null) {
                offsetMs += previousClip.getDurationMs();
            }
        }
        return offsetMs;
    }
}
