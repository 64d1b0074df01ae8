/*
 * Connects TopSpotStatusBar.mViewCount to the required viewCount TextView under a source view, and
 * clears the field again on unbind.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class TopSpotStatusBar_ViewBinding implements Unbinder {
  private TopSpotStatusBar target;

  public TopSpotStatusBar_ViewBinding(TopSpotStatusBar target, View source) {
    this.target = target;

    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'mViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TopSpotStatusBar target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCount = null;
  }
}
