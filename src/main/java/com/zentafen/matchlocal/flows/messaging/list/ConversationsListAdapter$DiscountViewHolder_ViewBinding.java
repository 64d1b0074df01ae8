/*
 * Fills the discount row holder's handle, latestMessage and userImage fields from the inflated
 * view, after the super call has wired the shared item click. Discount rows get no extra click
 * handlers.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ConversationsListAdapter$DiscountViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
  private ConversationsListAdapter.DiscountViewHolder target;

  public ConversationsListAdapter$DiscountViewHolder_ViewBinding(
      ConversationsListAdapter.DiscountViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // latestMessage is bound as a plain TextView here, matching the DiscountViewHolder field type,
    // while message and coaching rows use AppCompatTextView.
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
    target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
  }
}
