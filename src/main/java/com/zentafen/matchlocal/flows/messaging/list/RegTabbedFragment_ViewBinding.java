/*
 * Assigns the pager and tab layout of the inflated fragment view to RegTabbedFragment's fields,
 * and clears them again on unbind.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;

public class RegTabbedFragment_ViewBinding implements Unbinder {
  private RegTabbedFragment target;

  public RegTabbedFragment_ViewBinding(RegTabbedFragment target, View source) {
    this.target = target;

    // Both lookups throw if fragment_conversation_tabbed lacks the id or the view has another
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MatchTabLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local variable so its fields can be cleared after this binding's own
    // reference is set to null.
    RegTabbedFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the destroyed view hierarchy.
    target.viewPager = null;
    target.tabLayout = null;
  }
}
