/*
 * Looks up the container, icon, text and divider of a subscribe-list row by id and stores them in
 * an ItemViewHolder's fields. It fails at once if the layout lacks any of them. unbind nulls the
 * same four fields; no click handlers are attached, so there are no listeners to detach.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class SubscribeItemsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SubscribeItemsAdapter.ItemViewHolder target;

  public SubscribeItemsAdapter$ItemViewHolder_ViewBinding(SubscribeItemsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mItemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'mItemLayout'");
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    SubscribeItemsAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
    target.mIconView = null;
    target.mTextView = null;
    target.mDivider = null;
  }
}
