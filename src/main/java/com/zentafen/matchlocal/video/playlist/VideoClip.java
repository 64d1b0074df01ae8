/*
 * Holds the playback settings for one gallery Media and can be passed between Android components
 * as a Parcelable. The duration getters return fixed defaults (5 s, 5000 ms) until a source path
 * is set and enabled. After that they read the real duration from the file once with
 * MediaMetadataRetriever and keep it, in cachedDurationMs for seconds or in metadataDurationMs for
 * milliseconds. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Calls that read the file do blocking I/O on the calling thread.
 */
package com.zentafen.matchlocal.video.playlist;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;

public class VideoClip implements Parcelable {

    /**
     * Required by Parcelable; each parcel is rebuilt through the protected constructor below.
     */
    public static final Creator<VideoClip> CREATOR = new Creator<VideoClip>() {
        @Override
        public VideoClip createFromParcel(final Parcel source) {
            return new VideoClip(source);
        }

        @Override
        public VideoClip[] newArray(final int size) {
            return new VideoClip[size];
        }
    };

    private Media media;
    private int durationSeconds = 5; // clip duration in seconds
    private int durationMs = 5000;
    /**
     * Duration in ms read from the file for the seconds getter; 0 means not read yet or no
     * duration found, so the file is read again on the next call.
     */
    private long cachedDurationMs;
    /**
     * Separate cache for the milliseconds getter, filled independently of cachedDurationMs, so
     * both getters may each open the file once.
     */
    private int metadataDurationMs;
    private boolean reversed = false;
    private boolean muted = false;
    /**
     * The two offsets are only carried through the parcel; nothing else in this class reads them.
     */
    private int startOffset = 0;
    private int endOffset = 0;
    /**
     * The getters consult the file only while this is true and sourcePath is non-empty.
     */
    private boolean sourceEnabled = false;
    private String sourcePath;

    /**
     * Reads in writeToParcel's order. durationMs and metadataDurationMs are not in the parcel, so
     * a rebuilt clip starts again at 5000 and 0 for them.
     */
    protected VideoClip(final Parcel in) {
        media = in.readParcelable(Media.class.getClassLoader());
        durationSeconds = in.readInt();
        cachedDurationMs = in.readLong();
        reversed = in.readByte() != 0;
        muted = in.readByte() != 0;
        startOffset = in.readInt();
        endOffset = in.readInt();
        sourceEnabled = in.readByte() != 0;
        sourcePath = in.readString();
    }

    public VideoClip(final Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public int getDurationSeconds() {
        if (sourceEnabled && sourcePath != null && !sourcePath.isEmpty()) {
            if (cachedDurationMs == 0) {// only extract it once
                long mediaDuration = extractMediaDurationMs();
                if (mediaDuration > 0) {
                    // Rounds up to whole seconds: 4200 ms gives 5, 4000 ms gives 4; if the file
                    // yields no duration the stored value, 5 by default, is returned.
                    durationSeconds = (int) Math.ceil((double) mediaDuration / 1000);
                }
            }
        }
        return durationSeconds;
    }

    /**
     * Returns the file duration unchanged once it is known, otherwise the 5000 ms default.
     */
    public int getDurationMs() {
        if (sourceEnabled && sourcePath != null && !sourcePath.isEmpty()) {
            if (metadataDurationMs == 0) {// only extract it once
                int mediaDuration = extractDurationMs();
                if (mediaDuration > 0) {
                    durationMs = mediaDuration;
                }
            }
        }
        return durationMs;
    }

    public boolean isSourceEnabled() {
        return sourceEnabled;
    }

    public void setSourceEnabled(final boolean sourceEnabled) {
        this.sourceEnabled = sourceEnabled;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(final String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Public and not gated by sourceEnabled; returns 0 when no path is set or the file has no
     * duration, and once positive the value is kept, so a later path change does not reread the
     * file.
     */
    public long extractMediaDurationMs() {
        if (cachedDurationMs == 0 && getSourcePath() != null && !getSourcePath().isEmpty()) {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A path the retriever cannot open makes setDataSource throw, and that exception
            // leaves this method.
            retriever.setDataSource(getSourcePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
            // A missing duration string leaves the cache at 0.
            if (time != null) {
                // The metadata value is the duration in ms as a decimal string.
                cachedDurationMs = Long.parseLong(time);
            }
        }
        return cachedDurationMs;
    }

    /**
     * Same steps as extractMediaDurationMs, but parses into an int and fills metadataDurationMs.
     */
    public int extractDurationMs() {
        if (metadataDurationMs == 0 && getSourcePath() != null && !getSourcePath().isEmpty()) {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getSourcePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
            if (time != null) {
                metadataDurationMs = Integer.parseInt(time);
            }
        }
        return metadataDurationMs;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order here must match the parcel constructor exactly.
        dest.writeParcelable(media, flags);
        dest.writeInt(durationSeconds);
        dest.writeLong(cachedDurationMs);
        dest.writeByte(reversed ? (byte) 1 : (byte) 0);
        dest.writeByte(muted ? (byte) 1 : (byte) 0);
        dest.writeInt(startOffset);
        dest.writeInt(endOffset);
        dest.writeByte(sourceEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(sourcePath);
    }
}
