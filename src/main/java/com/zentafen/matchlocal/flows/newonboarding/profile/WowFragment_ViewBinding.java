/*
 * Binds WowFragment's views and clicks for Butter Knife. The constructor assigns the grid by id
 * and type, and stores the save button and skip link after casting them. It attaches debouncing
 * click listeners through an instrumentation helper that call onContinueButtonClicked and
 * onSkipClicked. unbind nulls the fields and listeners, and throws if it runs twice.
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

public class WowFragment_ViewBinding implements Unbinder {
  private WowFragment target;

  private View saveButtonView;

  private View skipView;

  public WowFragment_ViewBinding(final WowFragment target, View source) {
    this.target = target;

    View view;
    // The grid has no click handler, so it is looked up by type alone and gets no view field here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wowRecylerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onContinueButtonClicked'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // Debouncing drops repeat taps before the next frame, so one fast double tap posts a single
    // update request and advances only once.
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
  }

  @Override
  public void unbind() {
    WowFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSaveButton = null;
    target.skip = null;

    // The listeners are removed so the released views no longer point at the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
