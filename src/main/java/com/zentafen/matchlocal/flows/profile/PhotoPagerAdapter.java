/*
 * Supplies a view pager with one page per photo in the given list, building the page fragment for
 * a position from the photo at that index.
 */
package com.zentafen.matchlocal.flows.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentafen.android.networklib.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Photo> photos = new ArrayList<>();

    public PhotoPagerAdapter(FragmentManager fragmentManager, List<Photo> photos) {
        super(fragmentManager);
        // Keeps the caller's list itself rather than a copy, so the page count follows that list's
        // size.
        this.photos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from zero to getCount minus one and indexes straight into the list.
        return PhotoFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
