/*
 * Connects a JobFragment to its layout: two header TextViews, two EditTexts with their
 * TextInputLayouts and the continue button go into the fragment's fields. Clicks on continue and
 * skip call onContinueClicked and onSkipClicked. unbind, allowed only once, nulls the seven fields
 * and detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.zentafen.android.matchmobile.R;

public final class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  private View viewContinueButton;

  private View viewSkip;

  public JobFragment_ViewBinding(final JobFragment target, View source) {
    this.target = target;

    View view;
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'questionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.jobTitle, "field 'jobTitle'", EditText.class);
    // TextInputLayout comes from the Material Components library; a view of another type at this
    // id makes the lookup throw.
    target.jobTitleInputLayout = Utils.findRequiredViewAsType(source, R.id.jobTitleInputLayout, "field 'jobTitleInputLayout'", TextInputLayout.class);
    target.companyInputLayout = Utils.findRequiredViewAsType(source, R.id.companyInputLayout, "field 'companyInputLayout'", TextInputLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    // Throws IllegalStateException naming this description if continue_button is missing. The same
    // view then becomes continueButton and the click target.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    viewContinueButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target, so the fragment stays reachable from this view
        // until unbind clears the listener.
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JobFragment target = this.target;
    // A second unbind throws here because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionView = null;
    target.questionTitle = null;
    target.jobTitle = null;
    target.jobTitleInputLayout = null;
    target.companyInputLayout = null;
    target.company = null;
    target.continueButton = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    // Skip has no field, so viewSkip is the only way to reach it for clearing.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
