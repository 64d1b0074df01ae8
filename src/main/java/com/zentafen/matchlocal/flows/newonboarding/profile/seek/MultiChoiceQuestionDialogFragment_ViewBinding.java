/*
 * Wires MultiChoiceQuestionDialogFragment to its layout. It looks up the header, save button and
 * recycler view by id into the fragment's fields, attaches click handlers to the save and close
 * buttons, and reads the auto-save delay from an integer resource. Every lookup is required, so a
 * missing id fails during binding. Clicks go through DebouncingOnClickListener, which ignores a
 * second click that arrives before the first one is handled, and unbind clears nothing.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MultiChoiceQuestionDialogFragment_ViewBinding implements Unbinder {
  private MultiChoiceQuestionDialogFragment target;

  private View saveButtonView;
  private View closeButtonView;

  public MultiChoiceQuestionDialogFragment_ViewBinding(final MultiChoiceQuestionDialogFragment target, View source) {
    this.target = target;

    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The close button is bound only to a method, so only the binding keeps a reference to it.
    closeButtonView = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseDialog'");
    InstrumentationCallbacks.setOnClickListenerCalled(closeButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseDialog();
      }
    });
    target.mDelayInMilliseconds = source.getContext().getResources().getInteger(R.integer.new_onboarding_choice_selection_delay);
  }

  @Override
  public void unbind() {
  }
}
