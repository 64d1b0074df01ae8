/*
 * Wraps a video Uri and extracts a still frame from the file it points to with
 * MediaMetadataRetriever. Only the Uri is parcelled, so a thumbnail is produced again after
 * unparcelling rather than carried along.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentafen.matchlocal.log.AppLogger;

public class VideoThumbnail implements Parcelable {
    private static String TAG = "ap";

    private Uri uri;

    public VideoThumbnail(Uri uri) {
        this.uri = uri;
    }

    public VideoThumbnail() {
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getThumbnail() {
        // Uses the Uri's path component as a file path for setDataSource(String); the no-argument
        // constructor leaves uri null, so a uri must be set before this is called.
        return createThumbnail(uri.getPath());
    }

    public static Bitmap createThumbnail(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            mediaMetadataRetriever.setDataSource(path);
            // The time is in microseconds, so 2000 asks for the frame nearest 2 ms into the video.
            // OPTION_CLOSEST picks the nearest frame of any kind, not just the nearest sync frame.
            return mediaMetadataRetriever.getFrameAtTime(2000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception ex) {
            AppLogger.warn(TAG, "error in getThumbnailFromVideo: ", ex);
            return null;
        } finally {
            try {
                // Releasing in finally frees the retriever on both the success and the failure
                // path; a failure here is only logged and does not replace the value already
                // returned.
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
                AppLogger.warn(TAG, "error releasing retriever: ", ex);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
    }

    protected VideoThumbnail(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoThumbnail> CREATOR = new Parcelable.Creator<VideoThumbnail>() {
        @Override
        public VideoThumbnail createFromParcel(Parcel source) {
            return new VideoThumbnail(source);
        }

        @Override
        public VideoThumbnail[] newArray(int size) {
            return new VideoThumbnail[size];
        }
    };
}
