/*
 * Connects a SeekAgeFragmentV2 to its inflated layout. The constructor looks up four required
 * views into the fragment's fields and makes the save button call onSaveAndContinue. unbind
 * reverses both steps and may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

public final class SeekAgeFragmentV2_ViewBinding implements Unbinder {
  private SeekAgeFragmentV2 target;

  private View saveButton;

  public SeekAgeFragmentV2_ViewBinding(final SeekAgeFragmentV2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // quoted field name appears in the error message.
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeBarView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    saveButton = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveAndContinue'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first click has been
    // handled, so onSaveAndContinue is not fired twice by a double tap.
    InstrumentationCallbacks.setOnClickListenerCalled(saveButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
  }

  @Override
  public void unbind() {
    SeekAgeFragmentV2 target = this.target;
    // The binding's own reference is cleared before the fragment fields, so a second unbind throws
    // instead of running the clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mQuestionView = null;
    target.mRangeSeekBar = null;
    target.ageView = null;
    target.questionTitle = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
