/*
 * Supplies a two-page pager in which each page is a new FragmentInteractionResult. Each page's
 * arguments carry an interaction-type code and the show type given at construction. The page count
 * and the page titles both come from TITLE_RES_IDS, so adding a title adds a page. getItem maps
 * position 0 to interaction type 2 and every other position to type 1.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentafen.android.matchmobile.R;

/**
 * Fragment pager adapter that creates one interaction result page for received
 * and one for sent interactions.
 */
public class InteractionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order matters: index 0 titles the page that getItem builds with interaction type 2, and
     * index 1 titles the page built with type 1.
     */
    private static final int[] TITLE_RES_IDS = {
            R.string.title_received,
            R.string.title_sent
    };


    private final static int PAGE_COUNT = TITLE_RES_IDS.length;
    private final Context context;
    private String showType = "";

    public InteractionPagerAdapter(Context context, FragmentManager fm, String showTypeArg) {
        super(fm);
        this.context = context;
        showType = showTypeArg;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment pageFragment = new FragmentInteractionResult();
        Bundle arguments = new Bundle();
        // Example: position 0 gets interactionType 2 and position 1 gets 1; the same showType
        // string goes to both pages.
        arguments.putInt("interactionType",
                (position == 0) ? 2 : 1);
        arguments.putString("showType", showType);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TITLE_RES_IDS directly, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(TITLE_RES_IDS[position]);
    }
}
