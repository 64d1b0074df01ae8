/*
 * Supplies a two-page pager over Facebook media: position 0 is an albums fragment and position 1 a
 * photos fragment. Each fragment is created lazily on first request and then cached. On creation
 * each one is handed the shared selection map through MediaSelectionCallback, so both pages hold
 * the same map instance the caller passed in.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.LinkedHashMap;

public class FacebookPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at two, matching the two cases in getItem; any other position yields null.
     */
    private int pageCount = 2;
    LinkedHashMap<String, Media> mediaMap;

    private Fragment albumsFragment;
    private Fragment photosFragment;

    public FacebookPagerAdapter(Context c, FragmentManager fm, LinkedHashMap<String, Media> mediaMap) {
        super(fm);

        this.mediaMap = mediaMap;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getAlbumsFragment();
            case 1:
                return getPhotosFragment();
            default:
                return null;
        }
    }

    public Fragment getAlbumsFragment() {
        // Only the first call creates and seeds the fragment; later calls return the cached one
        // without re-sending the map.
        if (albumsFragment == null) {
            albumsFragment = new FacebookAlbumsFragment();
            ((MediaSelectionCallback) albumsFragment).onSelectionChanged(mediaMap);
        }
        return albumsFragment;
    }

    public Fragment getPhotosFragment() {
        if (photosFragment == null) {
            photosFragment = new FacebookAlbumPhotosFragment();
            ((MediaSelectionCallback) photosFragment).onSelectionChanged(mediaMap);
        }
        return photosFragment;
    }
}
