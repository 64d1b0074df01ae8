/*
 * Supplies one PhotoFragment per profile photo to a view pager, giving each page the same gallery
 * profile, hide flag and action listener. Every item reports POSITION_NONE, so a data-set change
 * makes the pager drop and rebuild all pages instead of keeping stale ones.
 */
package com.zentafen.matchlocal.flows.photogallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentafen.android.networklib.model.ProfilePhoto;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	public static final String TAG = PhotoPagerAdapter.class.getSimpleName();

	private List<ProfilePhoto> photos;
	private GalleryProfile profile;
	private boolean hideView;
	private PhotoFragment.PhotoActionListener listener;

	public PhotoPagerAdapter(FragmentManager fm, List<ProfilePhoto> photos, GalleryProfile profile, PhotoFragment.PhotoActionListener listener, boolean hideView) {
		super(fm);
		this.photos = photos;
		this.profile = profile;
		this.listener = listener;
		this.hideView = hideView;
	}

	@Override
	public Fragment getItem(int position) {
		PhotoFragment photoFragment = PhotoFragment.newInstance(photos.get(position), profile, hideView);
		photoFragment.setListener(listener);
		return photoFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager shows no pages instead of failing.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
