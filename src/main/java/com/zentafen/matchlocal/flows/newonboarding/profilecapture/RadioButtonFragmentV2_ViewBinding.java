/*
 * Connects a RadioButtonFragmentV2 to its layout: it stores a RecyclerView, two TextViews and the
 * save button in the fragment's fields and routes save and skip clicks to onSaveAndContinue and
 * onSkipViewClicked. unbind, allowed only once, nulls the four fields and detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class RadioButtonFragmentV2_ViewBinding implements Unbinder {
  private RadioButtonFragmentV2 target;

  private View viewSaveButton;

  private View viewSkip;

  public RadioButtonFragmentV2_ViewBinding(final RadioButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException if the id is absent from
    // source or holds another view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // The save view is found once and used for both mSaveButton and the click handler, so it must
    // be a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    // Skip has no fragment field and is not cast; viewSkip is its only reference.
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
    RadioButtonFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    target.questionTitle = null;
    target.mSaveButton = null;

    // The listeners capture target, so detaching them through the saved views releases the
    // fragment from both views.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
