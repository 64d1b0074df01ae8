/*
 * Binds the wow screen: the recycler view and save button go into the fragment's fields. Save
 * calls onContinueButtonClicked and skip calls onSkipClicked. The binding keeps its own references
 * to both clickable views so that unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class WowFragmentV2_ViewBinding implements Unbinder {
  private WowFragmentV2 target;

  private View saveButtonView, skipButton;

  public WowFragmentV2_ViewBinding(final WowFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wowRecylerView, "field 'mRecyclerView'", RecyclerView.class);
    // saveButton serves as both a field and a click target, so it is looked up once as a plain
    // View, then cast to Button for mSaveButton while the uncast view is kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onContinueButtonClicked'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
    // The skip view is only a click target, so the fragment never receives a reference to it.
    skipButton = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    InstrumentationCallbacks.setOnClickListenerCalled(skipButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WowFragmentV2 target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mRecyclerView = null;
    target.mSaveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}
