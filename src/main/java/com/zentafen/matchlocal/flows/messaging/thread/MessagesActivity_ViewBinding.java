/*
 * Wires MessagesActivity to its layout. It fills all seven view fields and attaches debounced
 * click listeners that call the four click handlers: toolbar, hint overlay, match phone icon and
 * conversation-starters idea icon. Each lookup throws if its id is missing, and typed lookups also
 * throw on a wrong view class, so layout changes must keep these ids and types. The clicked views
 * are kept in fields until unbind clears them and the target; a second unbind throws.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.thread.ui.CommonalityLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.ComposeBoxLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.HintOverlayLayout;
import com.zentafen.matchlocal.flows.messaging.thread.ui.MessagingToolbar;

public class MessagesActivity_ViewBinding implements Unbinder {

  private MessagesActivity target;

  private View toolbarView;

  private View hintOverlayView;

  private View matchPhoneIconView;

  private View ideaIconView;

  public MessagesActivity_ViewBinding(final MessagesActivity target, View source) {
    this.target = target;
    target.threadListRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messages_thread_list, "field \'threadListRecyclerView\'", RecyclerView.class);
    target.communicationStartersRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.communication_starter_recycler_view, "field \'communicationStartersRecyclerView\'", RecyclerView.class);
    // A view that is both a field and a click target is looked up untyped first and then cast, so
    // one lookup serves both the field and the listener.
    View toolbarClickable = butterknife.internal.Utils.findRequiredView(source, R.id.toolbar, "field \'toolbar\' and method \'onToolBarClicked\'");
    target.toolbar = butterknife.internal.Utils.castView(toolbarClickable, R.id.toolbar, "field \'toolbar\'", MessagingToolbar.class);
    this.toolbarView = toolbarClickable;
    // Each listener captures the final target parameter, not the field, so it keeps calling the
    // activity even after unbind clears this.target.
    InstrumentationCallbacks.setOnClickListenerCalled(toolbarClickable, new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onToolBarClicked();
      }
    });
    target.commonalityLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.commonalities_layout, "field \'commonalityLayout\'", CommonalityLayout.class);
    target.composeBoxLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.composeBoxLayout, "field \'composeBoxLayout\'", ComposeBoxLayout.class);
    // The local clickable is reused for the match phone icon below; no listener captures it, so
    // reassigning it changes no listener.
    View clickable = butterknife.internal.Utils.findRequiredView(source, R.id.hintOverlay, "field \'hintOverlayLayout\' and method \'onHintOverlayClicked\'");
    target.hintOverlayLayout = butterknife.internal.Utils.castView(clickable, R.id.hintOverlay, "field \'hintOverlayLayout\'", HintOverlayLayout.class);
    this.hintOverlayView = clickable;
    InstrumentationCallbacks.setOnClickListenerCalled(clickable, new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onHintOverlayClicked();
      }
    });
    clickable = butterknife.internal.Utils.findRequiredView(source, R.id.matchphone_icon, "field \'matchPhoneIcon\' and method \'onMatchPhoneIconClicked\'");
    target.matchPhoneIcon = butterknife.internal.Utils.castView(clickable, R.id.matchphone_icon, "field \'matchPhoneIcon\'", ImageButton.class);
    this.matchPhoneIconView = clickable;
    InstrumentationCallbacks.setOnClickListenerCalled(clickable, new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onMatchPhoneIconClicked();
      }
    });
    // The idea icon has no field in the activity, so only its click handler is bound, and the view
    // is held only in ideaIconView.
    View ideaIcon = butterknife.internal.Utils.findRequiredView(source, R.id.conversation_starters_hint_icon, "method \'onIdeaIconInTutorialClicked\'");
    this.ideaIconView = ideaIcon;
    InstrumentationCallbacks.setOnClickListenerCalled(ideaIcon, new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onIdeaIconInTutorialClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeat unbind fail the check above.
    this.target = null;
    toolbarView = null;
    hintOverlayView = null;
    matchPhoneIconView = null;
    ideaIconView = null;
  }
}
