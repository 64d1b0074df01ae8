/*
 * Connects an InterestsFragmentV2 to its layout: it stores an InterestsLinearLayoutV2, two
 * TextViews and the save button in the fragment's fields and sends save and skip clicks to
 * onSaveAndContinue and onSkipViewClicked. unbind, allowed only once, nulls the four fields and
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

public final class InterestsFragmentV2_ViewBinding implements Unbinder {
  private InterestsFragmentV2 target;

  private View viewSaveButton;

  private View viewSkip;

  public InterestsFragmentV2_ViewBinding(final InterestsFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The interestView id must hold an InterestsLinearLayoutV2; any other type or a missing id
    // makes findRequiredViewAsType throw IllegalStateException.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.interestView, "field 'mLayout'", InterestsLinearLayoutV2.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // Found once and used for both the field and the click handler; castView requires a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // Skip has no field, so its view is kept only in viewSkip.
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
    InterestsFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mQuestionView = null;
    target.mSaveButton = null;
    target.questionTitle = null;

    // viewSaveButton is used here because target.mSaveButton was nulled above. Clearing the
    // listener drops the fragment it captured.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
