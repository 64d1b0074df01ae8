package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.zentafen.android.matchmobile.R;

public class PhotoStreamZeroStateAdapter$PhotoStreamZeroStateViewHolder_ViewBinding implements Unbinder {
  private PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder target;

  /**
   * Fills the image and the two text fields from ids picture, ageSummary and locationSummary. The
   * ids and view classes must match who_viewed_me_item.
   */
  public PhotoStreamZeroStateAdapter$PhotoStreamZeroStateViewHolder_ViewBinding(PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder target,
      View source) {
    this.target = target;

    target.mUserImage = b.b(source, R.id.picture, "field 'mUserImage'", ImageView.class);
    target.mAgeSummary = b.b(source, R.id.ageSummary, "field 'mAgeSummary'",
        TextView.class);
    target.mLocationSummary = b.b(source, R.id.locationSummary, "field 'mLocationSummary'", TextView.class);
  }
}
