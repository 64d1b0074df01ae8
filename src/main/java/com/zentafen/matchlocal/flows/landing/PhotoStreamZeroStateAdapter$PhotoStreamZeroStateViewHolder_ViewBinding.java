/*
 * Fills the picture, age and location fields of a PhotoStreamZeroStateViewHolder from views found
 * by id in its item view, and nulls them on unbind. Every lookup is required, so the item layout
 * must contain all three ids with matching view types.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class PhotoStreamZeroStateAdapter$PhotoStreamZeroStateViewHolder_ViewBinding implements Unbinder {
  private PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder target;

  public PhotoStreamZeroStateAdapter$PhotoStreamZeroStateViewHolder_ViewBinding(PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder target,
      View source) {
    this.target = target;

    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
    target.mAgeSummary = Utils.findRequiredViewAsType(source, R.id.ageSummary, "field 'mAgeSummary'",
        TextView.class);
    target.mLocationSummary = Utils.findRequiredViewAsType(source, R.id.locationSummary, "field 'mLocationSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder target = this.target;
    // Unbinding twice throws, because the holder reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
    target.mAgeSummary = null;
    target.mLocationSummary = null;
  }
}
