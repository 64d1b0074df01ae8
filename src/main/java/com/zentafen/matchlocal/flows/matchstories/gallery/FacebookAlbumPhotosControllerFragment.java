/*
 * Hosts a FacebookPagerAdapter in a pager with swiping disabled, so pages change only through
 * goToPreviousPage, goToFirstPage and album selection events. While started, it listens on
 * EventBus for AlbumSelectedEvent. A non-null album id is handed to the adapter's photos fragment,
 * which then reloads, and the pager advances one page while a SlideSelectionEvent is posted. The
 * current page is kept in selectedTab, saved under TAB_INDEX and reapplied by a delayed
 * setCurrentItem.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.AlbumSelectedEvent;
import com.zentafen.matchlocal.events.matchstories.SlideSelectionEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacebookAlbumPhotosControllerFragment extends Fragment {
	private static String TAG = FacebookAlbumPhotosControllerFragment.class.getSimpleName();
	CustomViewPager viewPager;
	private int selectedTab = 0;
	private Activity activity;
	private FacebookPagerAdapter adapter;
	private LinkedHashMap<String, Media> mediaMap;

	public FacebookAlbumPhotosControllerFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			this.selectedTab = savedInstanceState.getInt("TAB_INDEX", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.facebook_albums_photos_fragment_gallery, container, false);
		viewPager = (CustomViewPager) view.findViewById(R.id.pager);
		viewPager.setPagingEnabled(false);
		// Requires a non-null container whose context is an Activity.
		activity = (Activity) container.getContext();
		createAdapter();
		setupViewPager();
		return view;
	}

	public void goToPreviousPage() {
		// At page 0 the call does nothing; otherwise it moves back one page, for example from 1 to
		// 0.
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
		}
	}

	public boolean isFirstPage() {
		return viewPager.getCurrentItem() == 0;
	}

	public void goToFirstPage() {
		viewPager.setCurrentItem(0);
	}

	/**
	 * Must be called before onCreateView so the adapter receives the map.
	 */
	public void setMediaMap(LinkedHashMap<String, Media> map) {
		mediaMap = map;
	}

	private void createAdapter() {
		// The adapter receives the map reference held at this moment, so a later setMediaMap call
		// does not reach it.
		adapter = new FacebookPagerAdapter(activity, getChildFragmentManager(), mediaMap);
	}

	public void setupViewPager() {
		int initialDelay = 200;

		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Stored so that onSaveInstanceState saves it under TAB_INDEX and the delayed setCurrentItem
				// restores it.
				selectedTab = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		});
		// Select the saved page after a short delay
		viewPager.postDelayed(() -> viewPager.setCurrentItem(selectedTab), initialDelay);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("TAB_INDEX", selectedTab);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so album events posted while stopped are not
		// received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(AlbumSelectedEvent event) {

		// A null album id is ignored and the page stays put. getPhotosFragment must return a
		// MediaSelectionCallback or the casts throw. The path is set before onNextClicked because
		// that call fetches photos for the stored album id.
		if (event.getAlbumId() != null) {
			((MediaSelectionCallback) adapter.getPhotosFragment()).onPathSelected(event.getAlbumId());
			((MediaSelectionCallback) adapter.getPhotosFragment()).onNextClicked();
			// There is no bounds check here; ViewPager clamps an out-of-range item to the last
			// page.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			EventBus.getDefault().post(new SlideSelectionEvent(getString(R.string.slide_selection_gallery_photos),
				getString(R.string.slide_selection_gallery_max)));
		}

	}

}
