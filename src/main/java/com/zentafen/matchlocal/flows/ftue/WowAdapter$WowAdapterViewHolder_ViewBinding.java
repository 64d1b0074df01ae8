/*
 * Looks up the picture ImageView inside a holder's item view and stores it in the holder's
 * mUserImage field, then clears that field on unbind, which may run only once per binding.
 */
package com.zentafen.matchlocal.flows.ftue;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class WowAdapter$WowAdapterViewHolder_ViewBinding implements Unbinder {
  private WowAdapter.WowAdapterViewHolder target;

  public WowAdapter$WowAdapterViewHolder_ViewBinding(WowAdapter.WowAdapterViewHolder target,
      View source) {
    this.target = target;

    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WowAdapter.WowAdapterViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
  }
}
