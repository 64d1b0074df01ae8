/*
 * Connects the NotificationsFragment view fields to views in the inflated layout by id, and clears
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails here
 * with the field name in the message.
 */
package com.zentafen.matchlocal.flows.landing;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerTextView, "field 'mBannerView'",
        TextView.class);
    target.mTopSpotBanner = Utils.findRequiredView(source, R.id.topspot_banner, "field 'mTopSpotBanner'");
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mBannerView = null;
    target.mTopSpotBanner = null;
  }
}
