/*
 * Connects a SeekHeightFragmentV2 to its layout. The constructor fills the question, range bar,
 * height and title fields from required views and makes the save button call onSaveAndContinue.
 * unbind nulls those fields and detaches the click listener, and a repeat call throws.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;

public final class SeekHeightFragmentV2_ViewBinding implements Unbinder {
  private SeekHeightFragmentV2 target;

  private View saveButton;

  public SeekHeightFragmentV2_ViewBinding(final SeekHeightFragmentV2 target, View source) {
    this.target = target;

    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // This screen expects the rangeBar id to be a RangeSeekBar, whereas the age screen's binding
    // expects a RangeBarView, so the layout must supply the matching widget or the lookup throws.
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.heightView, "field 'heightView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    saveButton = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveAndContinue'");
    InstrumentationCallbacks.setOnClickListenerCalled(saveButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
  }

  @Override
  public void unbind() {
    SeekHeightFragmentV2 target = this.target;
    // Throwing when target is already null makes the binding single-use: after one unbind the
    // fragment can only be bound again through a new binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mQuestionView = null;
    target.mRangeSeekBar = null;
    target.heightView = null;
    target.questionTitle = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // callback into the fragment.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
