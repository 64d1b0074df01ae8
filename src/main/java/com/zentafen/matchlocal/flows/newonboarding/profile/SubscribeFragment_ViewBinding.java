/*
 * Binds SubscribeFragment's views and clicks for Butter Knife. The constructor looks up each view
 * by id, casts it into the fragment's field, and registers debouncing click listeners through an
 * instrumentation helper that calls the fragment's handlers. unbind later nulls those fields and
 * removes the listeners, and a second call throws.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  /**
   * Kept only so unbind can detach the listener; the skipView field is kept for the same reason.
   */
  private View joinButtonView;

  private View skipView;

  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.joinButton, "field 'joinButton' and method 'onContinueButtonClicked'");
    target.joinButton = Utils.castView(view, R.id.joinButton, "field 'joinButton'", Button.class);
    joinButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a fast
    // double tap completes onboarding once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecylerView, "field 'mListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscribeFragment target = this.target;
    // The target is cleared first, so any later call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinButton = null;
    target.skip = null;
    target.mListRecyclerView = null;

    // Removing the listeners stops them from holding a reference to the fragment after unbinding.
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
