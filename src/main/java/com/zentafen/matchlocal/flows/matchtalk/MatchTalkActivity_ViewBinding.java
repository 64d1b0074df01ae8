/*
 * Attaches MatchTalkActivity's pager, toolbar, tab layout and verify label, looking each up by id
 * in source and assigning it to the activity's field. Clicks on the verify label go through a
 * debouncing listener to onVerifyPhoneIconClicked. unbind sets those fields back to null and
 * removes the click listener, and it may run only once.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.tabs.TabLayout;
import com.zentafen.android.matchmobile.R;

public class MatchTalkActivity_ViewBinding implements Unbinder {
  private MatchTalkActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View verifyPhoneView;

  public MatchTalkActivity_ViewBinding(final MatchTalkActivity target, View source) {
    this.target = target;

    target.mLandingViewPager = Utils.findRequiredViewAsType(source, R.id.landingViewPager, "field 'mLandingViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify_phone_toolbar, "field 'mPhoneVerifyIcon' and method 'onVerifyPhoneIconClicked'");
    target.mPhoneVerifyIcon = Utils.castView(view, R.id.verify_phone_toolbar, "field 'mPhoneVerifyIcon'", TextView.class);
    verifyPhoneView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyPhoneIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MatchTalkActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLandingViewPager = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPhoneVerifyIcon = null;

    // Removing the listener drops the anonymous listener, which holds the activity through the
    // captured target.
    verifyPhoneView.setOnClickListener(null);
    verifyPhoneView = null;
  }
}
