/*
 * Binds each conversation row's root view to its holder, so that a tap on that view calls
 * onItemClicked on the holder, and removes that binding again on unbind. The subclass bindings for
 * message, coaching and discount rows call this constructor first, so every row type shares this
 * item-click wiring.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ConversationsListAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder receiving the clicks; unbind sets it to null, and unbind checks it to detect a
   * second call.
   */
  private ConversationsListAdapter.BaseViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View conversationListItemView;

  public ConversationsListAdapter$BaseViewHolder_ViewBinding(
      final ConversationsListAdapter.BaseViewHolder target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException naming the quoted method if the
    // inflated layout has no conversation_list_item view, so every row layout must contain that
    // id.
    view = Utils.findRequiredView(source, R.id.conversation_list_item, "method 'onItemClicked'");
    conversationListItemView = view;
    // The listener is a DebouncingOnClickListener, which ignores extra taps that arrive before it
    // re-enables, so a quick double tap does not open the conversation twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener breaks the view's reference to the anonymous listener, and through it
    // to the holder, so a view that is still alive does not keep the holder.
    conversationListItemView.setOnClickListener(null);
    conversationListItemView = null;
  }
}
