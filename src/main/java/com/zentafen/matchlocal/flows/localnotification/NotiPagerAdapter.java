/*
 * Backs a two-page swipe view of notifications. Each page is a new FragmentInteraction whose
 * "showType" argument selects its list, and each page's title is the string resource at the same
 * index.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;

/**
 * Provider for flows in the pager.  The position determines what flow is instantiated
 */
public class NotiPagerAdapter extends FragmentPagerAdapter {

    private static final String logTag = NotiPagerAdapter.class.getSimpleName();

    private static final int [] TITLE_RES_IDS = { R.string.noti_title_everything, R.string.noti_title_likes };
    /**
     * The count is taken from the title array so that pages and titles stay in step, and a new
     * page needs both a title here and a case in getItem.
     */
    private static final int PAGE_COUNT = TITLE_RES_IDS.length;

    private final Context context;

    public NotiPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        FragmentInteraction f = new FragmentInteraction();
        Bundle args = new Bundle();
        String showType;

        // Position 0 maps to "everything" and 1 to "likes", and any other position also falls back
        // to "everything".
        switch(position) {
            case 0: showType = "everything"; break;
            case 1: showType = "likes"; break;
            default: showType = "everything"; break;
        }
        args.putString("showType", showType);
        f.setArguments(args);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title array directly, so position must lie between 0 and PAGE_COUNT - 1.
        return context.getString(TITLE_RES_IDS[position]);
    }
}
