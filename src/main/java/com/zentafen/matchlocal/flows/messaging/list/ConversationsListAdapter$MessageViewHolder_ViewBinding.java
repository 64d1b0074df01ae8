/*
 * Binds the six views of a regular conversation row into the message holder's fields and routes
 * overflow icon taps to its popup menu. The base constructor runs first for the shared item click.
 * This class adds no unbind and relies on the inherited base unbind.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

public class ConversationsListAdapter$MessageViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
  private ConversationsListAdapter.MessageViewHolder target;

  private View overflowIconView;

  public ConversationsListAdapter$MessageViewHolder_ViewBinding(
      final ConversationsListAdapter.MessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // All lookups are required, so item_conversation_list must contain every id, and
    // dotConversationItem must be an OnlineStatusImageView.
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
    target.msgDate = Utils.findRequiredViewAsType(source, R.id.msgDate, "field 'msgDate'", TextView.class);
    target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", AppCompatTextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.dotConversationItem = Utils.findRequiredViewAsType(source, R.id.dotConversationItem, "field 'dotConversationItem'", OnlineStatusImageView.class);
    target.superLikeBadgeImageView = Utils.findRequiredViewAsType(source, R.id.superLikeBadgeImageView, "field 'superLikeBadgeImageView'", ImageView.class);
    View view;
    // Only the click is bound here; the message holder has no overflowIcon field, so its icon
    // stays visible on every bind, unlike the coaching row.
    view = Utils.findRequiredView(source, R.id.overflow_icon, "method 'onOverFlowIconClicked'");
    overflowIconView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOverFlowIconClicked(clickedView);
      }
    });
  }
}
