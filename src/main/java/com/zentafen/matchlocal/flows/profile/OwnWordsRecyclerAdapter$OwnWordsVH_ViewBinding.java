/*
 * Fills the two text fields of an OwnWordsRecyclerAdapter.OwnWordsVH from an item view by resource
 * id, as a ButterKnife Unbinder. unbind nulls the fields and the stored target, and throws if it
 * is called a second time.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ExpandableTextView;

public class OwnWordsRecyclerAdapter$OwnWordsVH_ViewBinding implements Unbinder {
  private OwnWordsRecyclerAdapter.OwnWordsVH target;

  public OwnWordsRecyclerAdapter$OwnWordsVH_ViewBinding(OwnWordsRecyclerAdapter.OwnWordsVH target,
      View source) {
    this.target = target;

    target.mOwnWordsTitle = Utils.findRequiredViewAsType(source, R.id.ownWordsTitle, "field 'mOwnWordsTitle'", TextView.class);
    // The value view must be an ExpandableTextView, or the lookup fails with an exception naming
    // mOwnWordsValue.
    target.mOwnWordsValue = Utils.findRequiredViewAsType(source, R.id.ownWordsValue, "field 'mOwnWordsValue'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    OwnWordsRecyclerAdapter.OwnWordsVH target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mOwnWordsTitle = null;
    target.mOwnWordsValue = null;
  }
}
