/*
 * Reads the profile, photo list, starting index and a like/comment visibility flag from the
 * launching intent, then builds the gallery. It closes at once if no photo list was passed.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.os.Bundle;

import com.zentafen.android.networklib.model.ProfilePhoto;

import java.util.ArrayList;

public class GalleryActivity extends BaseGalleryActivity {

    private final static String TAG = "GalleryActivity";

    @Override
    void initialize(Bundle savedInstanceState) {
        profile = (GalleryProfile) getIntent().getSerializableExtra("PROFILE");
        photos = (ArrayList<ProfilePhoto>) getIntent().getSerializableExtra("PHOTOS");
        // Falls back to -1 when the intent carries no index.
        currentPosition = getIntent().getIntExtra("SELECTED_INDEX", -1);
        hideLikeAndComment = getIntent().getBooleanExtra("HIDE_LIKE_AND_COMMENT", false);

        // Without photos there is nothing to show, so the activity finishes instead of setting up
        // the gallery.
        if (photos != null) {
            setupGallery();
        } else {
            // error
            finish();
        }
    }

}
