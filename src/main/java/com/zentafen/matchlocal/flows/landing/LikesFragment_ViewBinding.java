/*
 * Connects LikesFragment's mViewPager and mTabLayout to the R.id.pager and R.id.tabLayout views of
 * the given root, and releases both references in unbind. Each lookup requires the view to exist
 * with the stated type.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;

public class LikesFragment_ViewBinding implements Unbinder {
    private LikesFragment target;

    public LikesFragment_ViewBinding(LikesFragment target, View view) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", MatchTabLayout.class);
    }

    @Override
    public void unbind() {
        LikesFragment target = this.target;
        // A null target marks an earlier unbind, so a repeated call throws IllegalStateException
        // rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
