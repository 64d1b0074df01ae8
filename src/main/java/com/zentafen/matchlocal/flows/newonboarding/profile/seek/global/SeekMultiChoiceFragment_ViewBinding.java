/*
 * Connects SeekMultiChoiceFragment to its inflated layout. The constructor looks up the header,
 * save button and list by id, attaches debounced click listeners that call onSaveAndContinue() and
 * onSkip(), and reads the selection delay from resources. unbind() may run once; it clears the
 * fragment's view fields and this object's own references.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SeekMultiChoiceFragment_ViewBinding implements Unbinder {
  private SeekMultiChoiceFragment target;

  private View saveView;

  private View skipView;

  public SeekMultiChoiceFragment_ViewBinding(final SeekMultiChoiceFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field or method named in its message, if the
    // layout lacks the id.
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a quick double tap on save calls onSaveAndContinue() once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkip'");
    skipView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onSkip();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The delay is read once, at bind time, from the source view's context.
    target.mDelayInMilliseconds = res.getInteger(R.integer.new_onboarding_choice_selection_delay);
  }

  @Override
  public void unbind() {
    SeekMultiChoiceFragment target = this.target;
    // A second unbind() throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionView = null;
    target.mSaveButton = null;
    target.mRecyclerView = null;
    saveView = null;
    skipView = null;
  }
}
