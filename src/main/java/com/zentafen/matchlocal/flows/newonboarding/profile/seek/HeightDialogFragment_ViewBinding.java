/*
 * Connects a HeightDialogFragment to its inflated layout. The fragment receives the question
 * header, the RangeSeekBar, the height text and the title through its fields. The save and close
 * buttons get only click listeners, which call onSaveAndContinue and onDialogDismiss. Both button
 * views are remembered here so unbind can clear their listeners. unbind also nulls the four
 * fragment fields and may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;

public final class HeightDialogFragment_ViewBinding implements Unbinder {
  private HeightDialogFragment target;

  private View saveButtonView;
  private View closeButtonView;

  public HeightDialogFragment_ViewBinding(final HeightDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // The view must really be a RangeSeekBar; findRequiredViewAsType fails with this description
    // if the id is missing or the type differs.
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.heightView, "field 'heightView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveAndContinue'");
    saveButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinue();
      }
    });
    // Reuses the local view variable; the save listener stays on saveButtonView, so reassigning
    // view here does not affect it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onDialogDismiss'");
    closeButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    HeightDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the null check above instead of nulling the
    // fields again.
    this.target = null;

    target.mQuestionView = null;
    target.mRangeSeekBar = null;
    target.heightView = null;
    target.questionTitle = null;

    // The stored views are needed because the fragment keeps no reference to either button.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
