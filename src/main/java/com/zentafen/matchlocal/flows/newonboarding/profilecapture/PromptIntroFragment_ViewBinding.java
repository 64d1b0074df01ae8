/*
 * Connects a PromptIntroFragment to its layout: it stores a RecyclerView and two TextViews in the
 * fragment's fields and routes continue and skip clicks to onContinueClick and onSkipClick.
 * unbind, allowed only once, nulls the three fields and detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class PromptIntroFragment_ViewBinding implements Unbinder {
  private PromptIntroFragment target;

  private View viewContinueButton;

  private View viewSkip;

  public PromptIntroFragment_ViewBinding(final PromptIntroFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // The continue view is bound only for its click and is not cast, so any view type at
    // continue_button works; a missing id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
    viewContinueButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    // Skip is handled the same way. Neither click view has a fragment field, so viewContinueButton
    // and viewSkip are the only references unbind can use.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    PromptIntroFragment target = this.target;
    // Throws on a repeated unbind, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mQuestionView = null;
    target.questionTitle = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
