/*
 * Fills the row holder's text and indicator fields from the inflated row view when
 * ButterKnife.bind is called on the holder. unbind only drops the holder reference, and calling it
 * twice throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentafen.android.matchmobile.R;

public class CommunicationStarterAdapter$CommunicationStarterViewHolder_ViewBinding implements Unbinder {

  private CommunicationStarterAdapter.CommunicationStarterViewHolder target;

  public CommunicationStarterAdapter$CommunicationStarterViewHolder_ViewBinding(CommunicationStarterAdapter.CommunicationStarterViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the row layout or the view is not a TextView,
    // so layout ids and field types must stay in step.
    target.mCommunicationStarterItemText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.communication_starter_item_text, "field 'mCommunicationStarterItemText'", TextView.class);
    target.mCommunicationStarterItemIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.communication_starter_item_indicator, "field 'mCommunicationStarterItemIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunicationStarterAdapter.CommunicationStarterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
