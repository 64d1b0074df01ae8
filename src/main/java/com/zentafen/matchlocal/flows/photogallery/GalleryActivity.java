package com.zentafen.matchlocal.flows.photogallery;

import android.os.Bundle;

import com.zentafen.android.networklib.model.Photo;

import java.util.ArrayList;

public class GalleryActivity extends BaseGalleryActivity {

    private final static String TAG = "GalleryActivity";

    @Override
    void readIntentExtras(Bundle savedInstanceState) {
        // Reads only the intent extras and ignores savedInstanceState.
        profile = (UserProfile) getIntent().getSerializableExtra("PROFILE");
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra("PHOTOS");
        selectedIndex = getIntent().getIntExtra("SELECTED_INDEX", -1);
        hideLikeAndComment = getIntent().getBooleanExtra("HIDE_LIKE_AND_COMMENT", false);

        // Without PHOTOS the activity closes before any view is set up.
        if (photos != null) {
            setupViews();
        } else {
            // error
            finish();
        }
    }

}
