/*
 * Connects a PromptSelectionFragment to its layout: the RecyclerView and the skip TextView go into
 * the fragment's fields, and clicks on skip, close_button and viewAll reach onSkipClick,
 * onCloseButtonClicked and onViewAllClicked. unbind may run only once; it nulls both fields and
 * detaches the three listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class PromptSelectionFragment_ViewBinding implements Unbinder {
  private PromptSelectionFragment target;

  private View viewSkip;

  private View viewCloseButton;

  private View viewViewAll;

  public PromptSelectionFragment_ViewBinding(final PromptSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once for both the skipButton field and the click; castView throws
    // IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skipButton' and method 'onSkipClick'");
    target.skipButton = Utils.castView(view, R.id.skip, "field 'skipButton'", TextView.class);
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
    viewCloseButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    // viewAll is bound only for its click and passes the clicked view on to onViewAllClicked.
    view = Utils.findRequiredView(source, R.id.viewAll, "method 'onViewAllClicked'");
    viewViewAll = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAllClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PromptSelectionFragment target = this.target;
    // A repeated unbind throws here, since this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.skipButton = null;

    // viewSkip is used instead of target.skipButton, which was nulled above. Clearing each
    // listener drops the fragment it captured.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewViewAll.setOnClickListener(null);
    viewViewAll = null;
  }
}
