/*
 * Supplies the two tabs of the media picker: the device gallery at position 0 and the Facebook
 * user photos at position 1. Each fragment is created once on first request and then cached. New
 * fragments are seeded through MediaSelectionCallback with the shared selection map and a starting
 * scroll position, so the setters must run before the matching page is first created. Tab titles
 * come from string resources and live in a static list shared by all instances.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    /**
     * Static and filled only while empty, so later instances reuse the strings the first instance
     * loaded with its context.
     */
    private static List<String> titles;

    private Fragment galleryFragment;
    private Fragment facebookFragment;
    private int pageCount = 2;
    LinkedHashMap<String, Media> mediaMap;
    private int facebookScrollPosition = 0;
    private int galleryScrollPosition = 0;

    public GalleryPagerAdapter(Context c, FragmentManager fm, LinkedHashMap<String, Media> mediaMap) {
        super(fm);
        this.mediaMap = mediaMap;
        context = c;

        if (titles == null) {
            titles = new ArrayList<>();
        }

        if (titles.isEmpty()) {
            titles.add(context.getString(R.string.title_gallery_tab));
            titles.add(context.getString(R.string.title_facebook_gallery_tab));
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Set on every getItem call for this tab, ahead of the fragment's next onResume,
                // which reads the flag when it builds the list.
                Fragment fragment = getGalleryFragment();
                ((GalleryFragment) fragment).setShowCameraLauncher(true);
                return fragment;
            case 1:
                return getFacebookFragment();
            default:
                return null;
        }
    }

    private Fragment getGalleryFragment() {
        // Seeding happens only on creation; a later setGalleryScrollPosition does not reach a
        // fragment that already exists.
        if (galleryFragment == null) {
            galleryFragment = new GalleryFragment();
            ((MediaSelectionCallback) galleryFragment).onSelectionChanged(mediaMap);
            ((MediaSelectionCallback) galleryFragment).onPositionSelected(galleryScrollPosition);
        }
        return galleryFragment;
    }

    private Fragment getFacebookFragment() {
        // Same one-time seeding as the gallery page, using facebookScrollPosition.
        if (facebookFragment == null) {
            facebookFragment = new FacebookUserPhotosFragment();
            ((MediaSelectionCallback) facebookFragment).onSelectionChanged(mediaMap);
            ((MediaSelectionCallback) facebookFragment).onPositionSelected(facebookScrollPosition);
        }
        return facebookFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 or 1, since titles holds exactly two strings.
        return titles.get(position);
    }

    public void setFacebookScrollPosition(int position) {
        facebookScrollPosition = position;
    }

    public void setGalleryScrollPosition(int position) {
        galleryScrollPosition = position;
    }
}
