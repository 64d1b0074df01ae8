/*
 * Shows a two-tab pager, with the gallery at position 0 and Facebook at 1, backed by a
 * GalleryPagerAdapter built from the selected-media map and two scroll positions. setMediaMap,
 * setAdapterPage and setAdapterOffset must be called before onCreateView, because setupAdapter
 * reads those fields once when the view is created. The selected tab lives in selectedTab, is
 * saved under TAB_INDEX and is reapplied by a delayed setCurrentItem after the pager is wired.
 * Page changes are broadcast on EventBus as FragmentChangedEvent.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.FragmentChangedEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class DualGalleryFragment extends Fragment {
    private static String TAG = DualGalleryFragment.class.getSimpleName();
    ViewPager viewPager;
    TabLayout tabLayout;
    private int selectedTab = 0;
    private int adapterPage = 0;
    private int adapterOffset = 0;
    private Activity activity;
    private GalleryPagerAdapter adapter;
    private LinkedHashMap<String, Media> mediaMap;

    public DualGalleryFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab written in onSaveInstanceState. With no saved value it falls back to the
            // first tab.
            this.selectedTab = savedInstanceState.getInt("TAB_INDEX", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dual_fragment_gallery, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // container must be non-null and its context an Activity, or this line throws.
        activity = (Activity) container.getContext();
        setupAdapter();
        setupViewPager();
        return view;
    }

    public void setMediaMap(LinkedHashMap<String, Media> map) {
        mediaMap = map;
    }

    private void setupAdapter() {
        // The child fragment manager makes the page fragments children of this fragment.
        adapter = new GalleryPagerAdapter(activity, getChildFragmentManager(), mediaMap);
        adapter.setFacebookScrollPosition(adapterPage);
        adapter.setGalleryScrollPosition(adapterOffset);
    }

    public void setupViewPager() {
        // Delay in milliseconds before the saved tab is reapplied.
        int initialDelay = 200;

        // Keeps up to two pages on either side of the current one alive, so both tabs keep their
        // fragments when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Ties tabs to pages, so tapping a tab changes the page and swiping changes the selected
        // tab.
        tabLayout.setupWithViewPager(viewPager);
        // Tracks the current page so that onSaveInstanceState saves the tab the user last showed.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The event carries the class of the page at selectedTab before it is overwritten,
                // that is the page being left; for example, swiping from 0 to 1 posts item 0's
                // class.
                EventBus.getDefault().post(new FragmentChangedEvent(adapter.getItem(selectedTab).getClass()));
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppLogger.debug(TAG, "tabSelected: " + tab.getPosition());
                // Positions other than 0 and 1 are logged but send no analytics.
                if(tab.getPosition() == 0){
                    AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_GALLERY_INITIAL_VIEWED");
                    AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_GALLERY_INITIAL_TAB_CLICKED");
                } else if(tab.getPosition() == 1){
                    AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_FACEBOOK_INITIAL_VIEWED");
                    AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_FACEBOOK_INITIAL_TAB_CLICKED");
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Select the saved tab after a short delay
        viewPager.postDelayed(() -> viewPager.setCurrentItem(selectedTab), initialDelay);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the last page selected is the one reapplied after recreation.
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

    public void setAdapterPage(int page) {
        adapterPage = page;
    }

    public void setAdapterOffset(int offset) {
        adapterOffset = offset;
    }
}
