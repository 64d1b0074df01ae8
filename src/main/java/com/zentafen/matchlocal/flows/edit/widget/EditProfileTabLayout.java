package com.zentafen.matchlocal.flows.edit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The tabs above an edit pager, one per page, titled by the pager's page titles.
 */
public class EditProfileTabLayout extends TabLayout {

    public EditProfileTabLayout(Context context) {
        super(context);
    }

    public EditProfileTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }
}
