/*
 * Binds SeekMultiChoiceFragmentV2's views by filling four view fields on the fragment: question
 * header, save button, list and question title. It also attaches debounced click listeners that
 * call onSaveAndContinue and onSkip. The binding keeps the two clickable views itself, and unbind
 * nulls both its own references and the fragment's fields.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SeekMultiChoiceFragmentV2_ViewBinding implements Unbinder {
  private SeekMultiChoiceFragmentV2 target;

  private View saveButtonView;

  private View skipView;

  public SeekMultiChoiceFragmentV2_ViewBinding(final SeekMultiChoiceFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // The save button is both a field and a click target, so it is found once as a plain View and
    // then cast; castView throws if the view under that id is not a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    // findRequiredViewAsType combines the lookup and the type check, and throws on a missing id or
    // the wrong class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkip'");
    skipView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkip();
      }
    });
  }

  @Override
  public void unbind() {
    SeekMultiChoiceFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fragment fields are null, so fragment code that runs later must not
    // assume they are set.
    target.mQuestionView = null;
    target.mSaveButton = null;
    target.mRecyclerView = null;
    target.questionTitle = null;
    saveButtonView = null;
    skipView = null;
  }
}
