/*
 * Inflates the video-date activity layout with no parent and keeps only its root, for the activity
 * to set as content; no child views are looked up.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/** View binding of activity_video_date: the navigation host of the video-date pages. */
public final class VideoDateBinding implements ViewBinding {

    private final View root;

    private VideoDateBinding(View root) {
        this.root = root;
    }

    public static VideoDateBinding inflate(LayoutInflater inflater) {
        return new VideoDateBinding(inflater.inflate(R.layout.activity_video_date, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
