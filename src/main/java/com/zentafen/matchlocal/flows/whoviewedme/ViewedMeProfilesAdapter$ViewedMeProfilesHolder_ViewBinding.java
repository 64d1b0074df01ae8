/*
 * Wires the three views of a ViewedMeZeroStateAdapter.ViewedMeZeroStateViewHolder from a source
 * view. The constructor looks up picture, ageSummary and locationSummary by id and fails if any is
 * missing or has the wrong type. unbind sets those fields back to null and may run only once; a
 * second call throws IllegalStateException because the target is already cleared.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ViewedMeProfilesAdapter$ViewedMeProfilesHolder_ViewBinding implements Unbinder {
  private ViewedMeZeroStateAdapter.ViewedMeZeroStateViewHolder target;

  public ViewedMeProfilesAdapter$ViewedMeProfilesHolder_ViewBinding(ViewedMeZeroStateAdapter.ViewedMeZeroStateViewHolder target,
      View source) {
    this.target = target;

    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
    target.mAgeSummary = Utils.findRequiredViewAsType(source, R.id.ageSummary, "field 'mAgeSummary'", TextView.class);
    target.mLocationSummary = Utils.findRequiredViewAsType(source, R.id.locationSummary, "field 'mLocationSummary'", TextView.class);
  }

  public void unbind() {
    ViewedMeZeroStateAdapter.ViewedMeZeroStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
    target.mAgeSummary = null;
    target.mLocationSummary = null;
  }
}
