/*
 * Attaches an AgeDialogFragment to its layout. The constructor fills the fragment's question
 * header, title, range bar and age text fields by id. It routes taps on the save and close buttons
 * to onSaveAndContinue and onDialogDismiss. The two button views are held here, not on the
 * fragment, only so unbind can remove their listeners. unbind may run once; it nulls the four
 * fragment fields, so any later access to them yields null.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

public final class AgeDialogFragment_ViewBinding implements Unbinder {
  private AgeDialogFragment target;

  private View saveButtonView;
  private View closeButtonView;

  public AgeDialogFragment_ViewBinding(final AgeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'questionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeBarView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
    // The description names only a method because the save button is not stored in any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveAndContinue'");
    saveButtonView = view;
    // Debounced, so a tap arriving before the previous one is handled is dropped and a quick
    // double tap runs onSaveAndContinue once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinue();
      }
    });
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
    AgeDialogFragment target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionView = null;
    target.questionTitle = null;
    target.mRangeSeekBar = null;
    target.ageView = null;

    // Detaching the listeners breaks the link from the button views to the anonymous listeners,
    // which hold the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
