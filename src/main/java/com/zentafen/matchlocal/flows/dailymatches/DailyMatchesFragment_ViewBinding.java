/*
 * Sets the fragment's ViewPager field from the inflated layout and clears it again in unbind. A
 * missing or wrongly typed view fails at construction. A second unbind throws because the target
 * reference is already null.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class DailyMatchesFragment_ViewBinding implements Unbinder {
  private DailyMatchesFragment target;

  public DailyMatchesFragment_ViewBinding(DailyMatchesFragment target, View source) {
    this.target = target;

    target.mDailyProfilesViewPager = Utils.findRequiredViewAsType(source, R.id.dailyProfilesViewPager, "field 'mDailyProfilesViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DailyMatchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDailyProfilesViewPager = null;
  }
}
