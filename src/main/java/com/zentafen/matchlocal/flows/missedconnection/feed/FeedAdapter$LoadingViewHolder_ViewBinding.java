/*
 * Binds a LoadingViewHolder to its layout: the constructor finds the required R.id.loading view,
 * casts it to ProgressBar and stores it in progressBar, and unbind clears that field again.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class FeedAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.LoadingViewHolder target;

  public FeedAdapter$LoadingViewHolder_ViewBinding(FeedAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.LoadingViewHolder target = this.target;
    // The target is cleared right after this check, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
