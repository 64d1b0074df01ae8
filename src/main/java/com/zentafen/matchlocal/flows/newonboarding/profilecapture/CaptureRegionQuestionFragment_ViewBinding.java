/*
 * Connects a CaptureRegionQuestionFragment to its inflated layout: it stores the save button and
 * the region error view in the fragment's fields and routes save and skip clicks to
 * onSaveAndContinue and onSkipViewClicked. unbind, allowed only once, nulls those fields and
 * detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class CaptureRegionQuestionFragment_ViewBinding implements Unbinder {
  private CaptureRegionQuestionFragment target;

  private View viewSaveButton;

  private View viewSkip;

  public CaptureRegionQuestionFragment_ViewBinding(final CaptureRegionQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent, and castView then
    // requires the view to be a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mRegionError = Utils.findRequiredViewAsType(source, R.id.regionError, "field 'mRegionError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureRegionQuestionFragment target = this.target;
    // The null check makes a second unbind fail, since the field is cleared on the next line. The
    // local copy lets the clearing below go ahead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mRegionError = null;

    // Detaching the listeners releases the fragment that each anonymous listener captured.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
