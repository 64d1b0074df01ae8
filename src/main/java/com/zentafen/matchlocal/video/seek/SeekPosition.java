/*
 * Turns a position in the whole playlist into a segment index and an offset within that segment,
 * using the playlist's running end times.
 */
package com.zentafen.matchlocal.video.seek;

import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

import java.util.List;

public class SeekPosition {
    private int segment;
    private long offsetMs;

    public int getSegment() {
        return segment;
    }

    public long getOffsetMs() {
        return offsetMs;
    }

    public void setSegment(final int segment) {
        this.segment = segment;
    }

    public void setOffsetMs(final long offsetMs) {
        this.offsetMs = offsetMs;
    }

    /**
     * Walks the running totals to the first segment ending at or after mediaPosition, so a
     * boundary position stays in the earlier segment. With totals 5000, 10000, 15000, a position
     * of 7000 gives segment 1, offset 2000, and 5000 gives segment 0, offset 5000. An empty list
     * gives segment 0 with the position as offset. A position past the last total gives a segment
     * equal to the list size.
     */
    public static SeekPosition resolve(int mediaPosition, VideoPlaylist playlist) {
        final List<Integer> cumulativeDurations = playlist.getCumulativeDurations();
        int segment = 0;
        int offset;
        boolean isSegmentFound = false;
        // find media segment for seek position
        while (!isSegmentFound && segment < cumulativeDurations.size()) {
            if (segment < cumulativeDurations.size()) {
                if (mediaPosition > cumulativeDurations.get(segment)) {
                    segment++;
                }
            }
            if (segment < cumulativeDurations.size() && mediaPosition <= cumulativeDurations.get(segment)) {
                isSegmentFound = true;
            }
        }
        // find start of media segment so we can determine offset
        if (segment != 0) {
            // offset relative to the end of the previous segment
            offset = mediaPosition - cumulativeDurations.get(segment - 1);
        } else {
            offset = mediaPosition;
        }
        final SeekPosition seekPosition = new SeekPosition();
        seekPosition.setSegment(segment);
        seekPosition.setOffsetMs(offset);
        return seekPosition;
    }
}
