/*
 * Binds the single-choice question fragment: the list, header and title views go into the
 * fragment's fields, and the skip view calls onSkipViewClicked. Unlike the other bindings here,
 * this class is not final. unbind clears the fields and the skip listener, and it fails on a
 * second call.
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

public class SingleChoiceQuestionFragmentV2_ViewBinding implements Unbinder {
  private SingleChoiceQuestionFragmentV2 target;

  private View skipView;

  public SingleChoiceQuestionFragmentV2_ViewBinding(final SingleChoiceQuestionFragmentV2 target,
      View source) {
    this.target = target;

    // The RecyclerView must exist in the layout under recyclerView, otherwise construction stops
    // with an exception naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    // The skip view is not exposed to the fragment; only the binding holds it, and it is needed
    // later so that its listener can be removed.
    skipView = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    InstrumentationCallbacks.setOnClickListenerCalled(skipView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleChoiceQuestionFragmentV2 target = this.target;
    // The early throw guards against a double unbind, which would otherwise null already-cleared
    // fields and call setOnClickListener on a null skipView.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    target.questionTitle = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
