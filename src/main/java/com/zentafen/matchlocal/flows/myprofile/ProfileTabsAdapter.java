/*
 * Supplies the fragments and tab titles for the profile pager: three fixed tabs, plus an ID
 * verification tab when the site code is 3. Titles live in a static list that all adapter
 * instances share, so the first construction fills it and later ones reuse it. Any text written
 * through setTitle is seen by every instance.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.flows.newonboarding.idverification.IdVerificationFragment2;

import java.util.ArrayList;
import java.util.List;

public class ProfileTabsAdapter extends FragmentPagerAdapter {

    /**
     * Static, so it outlives each adapter and keeps the strings from the first context that filled
     * it.
     */
    private static List<String> titles;
    /**
     * Starts at the three always-present tabs and becomes 4 on site 3.
     */
    private int pageCount = 3;
    private final Context context;

    public ProfileTabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        if (SiteUtils.getSiteCode() == 3) {
            pageCount = pageCount + 1;
        }
        this.context = context;
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // Fills only an empty list, so rebuilding the adapter does not append the same titles
        // again.
        if (titles.isEmpty()) {
            titles.add(this.context.getString(R.string.title_about_me));
            titles.add(this.context.getString(R.string.title_about_my_match));
            titles.add(this.context.getString(R.string.title_in_detail));
        }
        // The size check stops a duplicate: the first site-3 adapter grows the list from 3 to 4,
        // and a second sees 4 < 4 as false and adds nothing.
        if (SiteUtils.getSiteCode() == 3 && titles.size() < pageCount) {
            titles.add(this.context.getString(R.string.title_id_verification));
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
                return new AboutMeFragment();
            case 1:
                return new AboutMyMatchFragment();
            case 2:
                return new InDetailFragment();
            case 3:
                return IdVerificationFragment2.newInstance(position);
            default:
                // Positions outside 0 to 3 yield null.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below the shared list's size.
        return titles.get(position);
    }

    public void setTitle(String text, int position) {
        // Positions at or beyond the tab count are ignored; others replace the shared title for
        // all instances.
        if (position >= pageCount) return;
        titles.set(position, text);
    }
}
