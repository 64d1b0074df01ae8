package com.zentafen.matchlocal.flows.photogallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.support.v4.app.q;

import com.zentafen.android.networklib.model.Photo;

import java.util.List;

/**
 * Builds one PhotoFragment per photo, each given the same profile and listener.
 */
public class PhotoPagerAdapter extends q {
	public static final String TAG = "k";

	private List<Photo> photos;
	private ProfileData profile;
	private PhotoFragment.PhotoFragmentListener listener;

	public PhotoPagerAdapter(FragmentManager fm, List<Photo> photos, ProfileData profile, PhotoFragment.PhotoFragmentListener listener) {
		super(fm);
		this.photos = photos;
		this.profile = profile;
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		PhotoFragment photoFragment = PhotoFragment.newInstance(photos.get(position), profile);
		photoFragment.setCallback(listener);
		return photoFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a changed
		// list is redrawn in full.
		return POSITION_NONE;
	}
}
