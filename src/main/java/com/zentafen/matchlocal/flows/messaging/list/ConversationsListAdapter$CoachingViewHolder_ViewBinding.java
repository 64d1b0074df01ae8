/*
 * Binds the views of a coaching row into the holder's fields and routes taps on its overflow icon
 * to onOverFlowIconClicked. The super call runs first and wires the item click shared by all rows.
 * This class adds no unbind, so it inherits the base unbind.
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

public class ConversationsListAdapter$CoachingViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
  /**
   * Typed as CoachingViewHolder, separate from the base class's private target, so this class can
   * assign the coaching-specific fields.
   */
  private ConversationsListAdapter.CoachingViewHolder target;

  private View overflowIconView;

  public ConversationsListAdapter$CoachingViewHolder_ViewBinding(
      final ConversationsListAdapter.CoachingViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so
    // item_conversation_coaching must provide all four ids with compatible view types.
    target.mainAvatarImageView = Utils.findRequiredViewAsType(source, R.id.mainAvatarImageView, "field 'mainAvatarImageView'", ImageView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
    target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", AppCompatTextView.class);
    View view;
    // The overflow icon is looked up once and used both as the overflowIcon field, which
    // bindHolder shows or hides, and as the click source.
    view = Utils.findRequiredView(source, R.id.overflow_icon, "field 'overflowIcon' and method 'onOverFlowIconClicked'");
    target.overflowIcon = Utils.castView(view, R.id.overflow_icon, "field 'overflowIcon'", ImageView.class);
    overflowIconView = view;
    // Taps are debounced in the same way as the base item click.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOverFlowIconClicked(clickedView);
      }
    });
  }
}
